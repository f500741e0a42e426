/*
 * Click handler that passes every click to the activity's shareHtml.
 */
package com.talnetra.app.activity.web;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
    final WebDetailsActivity activity;

    ShareButtonClickListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareHtml();
    }
}
