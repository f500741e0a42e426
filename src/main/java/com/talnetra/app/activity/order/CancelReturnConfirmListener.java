/*
 * Confirm-button callback that closes its dialog, shows a loading dialog titled 正在取消..., then
 * calls the activity's requestOrderDetail with the stored order id.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelReturnConfirmListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    /**
     * Captured at construction; repeated clicks reuse this same id.
     */
    final String orderId;

    CancelReturnConfirmListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mCancelDialog, String mOrderId) {
        this.activity = orderDetailsActivity;
        this.dialog = mCancelDialog;
        this.orderId = mOrderId;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.showLoadingDialogWithTitle("正在取消...");
        activity.requestOrderDetail(orderId);
    }
}
