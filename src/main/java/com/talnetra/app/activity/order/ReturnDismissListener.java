/*
 * Negative-button callback that only closes the GeneralDialog it was built with; the order and
 * activity state are left unchanged.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ReturnDismissListener implements OnBtnClickL {

    final OrderDetailsActivity activity;
    final GeneralDialog dialog;

    ReturnDismissListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mReturnDialog) {
        this.activity = orderDetailsActivity;
        this.dialog = mReturnDialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
