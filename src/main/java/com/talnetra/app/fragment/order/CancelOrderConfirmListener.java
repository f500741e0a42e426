/*
 * Confirm button of the cancel-order dialog: it closes the dialog, shows a cancelling message and
 * starts the cancel for the order id given at construction.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelOrderConfirmListener implements OnBtnClickL {

    final BaseFragmentOrder fragment;
    final GeneralDialog dialog;
    final String orderId;

    CancelOrderConfirmListener(BaseFragmentOrder fragment, GeneralDialog dialog, String orderId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        // Loading is shown before the request starts, so it covers the whole wait.
        fragment.showLoading("正在取消...");
        fragment.cancelOrder(orderId);
    }
}
