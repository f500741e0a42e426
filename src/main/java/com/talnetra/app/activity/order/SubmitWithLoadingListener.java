/*
 * Confirm button handler that closes the dialog, shows a titled loading dialog, then submits a
 * refund for the order id captured at construction. The loading dialog is already up when
 * submitRefund starts.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class SubmitWithLoadingListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    final String orderId;
    SubmitWithLoadingListener(OrderDetailsActivity activity, GeneralDialog dialog, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.showLoadingDialogWithTitle("提交中...");
        activity.submitRefund(orderId);
    }
}
