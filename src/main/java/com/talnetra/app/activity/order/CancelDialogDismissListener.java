/*
 * Button callback that closes the GeneralDialog passed in at construction when pressed, with no
 * request sent and no activity state changed.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelDialogDismissListener implements OnBtnClickL {

    final OrderDetailsActivity activity;
    final GeneralDialog dialog;

    CancelDialogDismissListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mOrderDialog) {
        this.activity = orderDetailsActivity;
        this.dialog = mOrderDialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
