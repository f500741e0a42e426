/*
 * Confirm-button callback that closes its dialog, shows a loading dialog titled 正在提交..., then
 * passes the stored order id to the activity's submitGoodsRefund.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class SubmitOrderConfirmListener implements OnBtnClickL {

    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    /**
     * Captured at construction; repeated clicks reuse this same id.
     */
    final String orderId;

    SubmitOrderConfirmListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mHelpDialog, String mOrderId) {
        this.activity = orderDetailsActivity;
        this.dialog = mHelpDialog;
        this.orderId = mOrderId;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.showLoadingDialogWithTitle("正在提交...");
        activity.submitGoodsRefund(orderId);
    }
}
