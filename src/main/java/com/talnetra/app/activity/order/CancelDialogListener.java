/*
 * Dialog button handler that only dismisses the given dialog; the activity reference it holds is
 * not used by this click.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelDialogListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    CancelDialogListener(OrderDetailsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
