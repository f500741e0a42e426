/*
 * Button callback that only closes the GeneralDialog it was built with; no submission is made and
 * nothing else changes.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class SubmitDismissListener implements OnBtnClickL {

    final OrderDetailsActivity activity;
    final GeneralDialog dialog;

    SubmitDismissListener(OrderDetailsActivity orderDetailsActivity, GeneralDialog submitDialog) {
        this.activity = orderDetailsActivity;
        this.dialog = submitDialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
