/*
 * Confirm button for cancelling a money refund on the return detail screen. It closes the given
 * dialog, puts up a loading dialog and has the activity send the cancel request.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 取消退货确认监听
 */
class CancelMoneyRefundConfirmListener implements OnBtnClickL {
    final ReturnDetailMoneyAndGoodsAct activity;
    final GeneralDialog dialog;

    CancelMoneyRefundConfirmListener(ReturnDetailMoneyAndGoodsAct activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // The dialog is dismissed before the loading dialog appears.
        dialog.dismiss();
        activity.showLoadingDialogWithTitle("正在取消...");
        // Shares its behaviour with the other cancel confirm listener: both cancel by the refund
        // detail key.
        activity.confirmGoodsRefund(activity.refundDetailKey);
    }
}
