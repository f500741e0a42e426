/*
 * Runnable that reloads the refund progress by calling loadProgress on the activity when it runs.
 */
package com.talnetra.app.activity.order;

class RefundScheduleRefreshTask implements Runnable {
    final RefundScheduleAct activity;
    RefundScheduleRefreshTask(RefundScheduleAct activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.loadProgress();
    }
}
