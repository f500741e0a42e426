/*
 * Retry action for TopicDetailsActivity's error view: hides the error view, shows the loading view
 * and starts both the topic load and the banner load again.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class TopicRetryClickListener implements ClickCallback {
    final TopicDetailsActivity activity;

    TopicRetryClickListener(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.errorView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadTopic();
        activity.loadBanners();
    }
}
