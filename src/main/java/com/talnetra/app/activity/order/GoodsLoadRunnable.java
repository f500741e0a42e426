/*
 * Task that loads the refund detail using refundDetailKey as read when the task runs, not when it
 * was created.
 */
package com.talnetra.app.activity.order;

/**
 * 加载退货商品任务
 */
class GoodsLoadRunnable implements Runnable {
    final ReturnDetailMoneyAndGoodsAct activity;

    GoodsLoadRunnable(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDetail(activity.refundDetailKey);
    }
}
