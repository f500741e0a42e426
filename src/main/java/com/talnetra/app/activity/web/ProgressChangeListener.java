/*
 * Mirrors the web page's load progress onto the activity's progress bar. Each reported percentage
 * is shown, and reaching 100 schedules the bar to hide instead of keeping it visible.
 */
package com.talnetra.app.activity.web;

import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.web.IProcessChange;

class ProgressChangeListener implements IProcessChange {

    final WebDetailsActivity activity;

    ProgressChangeListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int prcent) {
        if (activity.progressBar != null) {
            LogUtils.debugSkipNulls(WebDetailsActivity.TAG, " onChange prcent = ", prcent + "");
            activity.progressBar.setProgress(prcent);
            // Hiding is delayed 200 ms through the bar's message queue, and any value below 100
            // makes the bar visible again.
            if (prcent == 100) {
                activity.progressBar.postDelayed(new HideProgressTask(this), 200);
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
