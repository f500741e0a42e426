/*
 * Negative-button callback that closes the GeneralDialog given at construction and does nothing
 * else, so dismissing leaves the order and activity untouched.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelOrderDismissListener implements OnBtnClickL {

    final OrderDetailsActivity activity;
    final GeneralDialog dialog;

    CancelOrderDismissListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mCancelDialog) {
        this.activity = orderDetailsActivity;
        this.dialog = mCancelDialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }

}
