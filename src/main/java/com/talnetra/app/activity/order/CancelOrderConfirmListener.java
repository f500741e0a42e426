/*
 * Confirm-button callback for a cancel dialog: it closes the dialog, shows a loading dialog titled
 * 正在取消..., then asks the activity to requestOrderDetail for the stored order id.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelOrderConfirmListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    /**
     * Fixed when the dialog is built, so every click sends the same id.
     */
    final String orderId;

    CancelOrderConfirmListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mCancelDialog, String mOrderId) {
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
