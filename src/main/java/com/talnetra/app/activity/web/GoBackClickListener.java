/*
 * Click handler that passes every click straight to the activity's goBack, holding the activity it
 * was built with.
 */
package com.talnetra.app.activity.web;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {

    final WebDetailsActivity activity;

    GoBackClickListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
