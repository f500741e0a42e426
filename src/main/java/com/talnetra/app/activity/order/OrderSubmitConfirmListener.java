/*
 * Confirm-button handler that dismisses the dialog, disables the submit button and then submits
 * the order. Because the button is disabled first, further taps cannot start another submission
 * while this one runs.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class OrderSubmitConfirmListener implements OnBtnClickL {
    final OrderCreateActivity activity;
    final GeneralDialog dialog;

    OrderSubmitConfirmListener(OrderCreateActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.submitButton.setEnabled(false);
        activity.submitOrder();
    }
}
