/*
 * Button callback that only closes the GeneralDialog it was built with; no request is made and no
 * activity state changes.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DialogDismissListener implements OnBtnClickL {

    final OrderDetailsActivity activity;
    final GeneralDialog dialog;

    DialogDismissListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog mOrderDialog) {
        this.activity = orderDetailsActivity;
        this.dialog = mOrderDialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
