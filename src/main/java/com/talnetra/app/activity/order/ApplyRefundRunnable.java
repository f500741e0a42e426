/*
 * Task that calls the refund application screen's submitQuantity each time it runs, on whatever
 * thread or handler it is posted to.
 */
package com.talnetra.app.activity.order;

class ApplyRefundRunnable implements Runnable {
    final OrderApplyRefundMoneyAndGoodsAct activity;

    ApplyRefundRunnable(OrderApplyRefundMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitQuantity();
    }
}
