/*
 * Upload outcome handler for the appraise screen. After a successful upload it calls
 * submitCachedDetails only while hasPendingImages returns true; in every other case, failure
 * included, it shows the retry dialog.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.order.UploadStateListener;

class AppraiseStatusListener implements UploadStateListener {
    final OrderAppraiseActivity activity;

    AppraiseStatusListener(OrderAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess() {
        if (activity.hasPendingImages()) {
            activity.submitCachedDetails();
        } else {
            activity.showRetryDialog();
        }
    }

    @Override
    public void onUploadFailed() {
        activity.showRetryDialog();
    }
}
