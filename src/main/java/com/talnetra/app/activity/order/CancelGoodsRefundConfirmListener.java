/*
 * Confirm button of the cancel-refund dialog on the return detail screen. It closes the dialog,
 * shows a loading dialog with the cancelling text, and asks the activity to cancel through
 * confirmGoodsRefund.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * 取消退货确认监听
 */
class CancelGoodsRefundConfirmListener implements OnBtnClickL {
    final ReturnDetailMoneyAndGoodsAct activity;
    /**
     * This must be the dialog the button belongs to, since it is the one dismissed on click.
     */
    final GeneralDialog dialog;

    CancelGoodsRefundConfirmListener(ReturnDetailMoneyAndGoodsAct activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // The confirm dialog is dismissed first so it does not stay behind the loading dialog
        // shown next.
        dialog.dismiss();
        activity.showLoadingDialogWithTitle("正在取消...");
        // The refund is cancelled using the activity's detail key as it stands at click time.
        activity.confirmGoodsRefund(activity.refundDetailKey);
    }
}
