/*
 * On click, passes TopicDetailsActivity's current topic, which TopicDetailsLoadCallback sets on a
 * successful load, to ShareHelper.shareTopic.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.ShareHelper;

class TopicShareClickListener implements View.OnClickListener {
    final TopicDetailsActivity activity;

    TopicShareClickListener(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareTopic(activity, activity.topic);
    }
}
