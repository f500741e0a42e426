/*
 * Confirm-button handler for a dialog on the appraise screen: it dismisses the dialog first and
 * then calls submitAppraise, so the dialog is gone before submission starts.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class AppraiseCancelConfirmListener implements OnBtnClickL {
    final OrderAppraiseActivity activity;
    final GeneralDialog dialog;

    AppraiseCancelConfirmListener(OrderAppraiseActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.submitAppraise();
    }
}
