/*
 * Dismiss-only dialog button handler for the exchange goods screen; it keeps the activity
 * reference, but the click only closes the dialog.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelExchangeDialogListener implements OnBtnClickL {
    final OrderExchangeGoodsActivity activity;
    final GeneralDialog dialog;
    CancelExchangeDialogListener(OrderExchangeGoodsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
