/*
 * Runnable that reloads the refund detail by calling loadRefundData on the activity when it runs.
 */
package com.talnetra.app.activity.order;

class RefreshRefundDetailTask implements Runnable {
    final RefundDetailAct activity;
    RefreshRefundDetailTask(RefundDetailAct activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.loadRefundData();
    }
}
