/*
 * Click handler for the top bar that passes every click to the activity's shareHtml.
 */
package com.talnetra.app.activity.web;

import android.view.View;

class TopBarShareListener implements View.OnClickListener {

    final WebDetailsActivity activity;

    TopBarShareListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareHtml();
    }
}
