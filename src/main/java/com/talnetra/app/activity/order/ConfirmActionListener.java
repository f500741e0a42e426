/*
 * Confirm button handler that closes the dialog and then passes the message, choices and params
 * captured at construction to the activity's submitReturnGoods.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ConfirmActionListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    final String message;
    /**
     * The arrays are kept by reference, so any change the creator makes to them before the click
     * reaches submitReturnGoods.
     */
    final String[] choices;
    final Object[] params;
    ConfirmActionListener(OrderDetailsActivity activity, GeneralDialog dialog, String message, String[] choices, Object[] params) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.choices = choices;
        this.params = params;
    }
    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.submitReturnGoods(message, choices, params);
    }
}
