/*
 * Confirm handler for cancelling an exchange. It closes the dialog first and then starts
 * cancelExchange on the exchange goods activity.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DismissAndSubmitExchangeListener implements OnBtnClickL {
    final OrderExchangeGoodsActivity activity;
    final GeneralDialog dialog;
    DismissAndSubmitExchangeListener(OrderExchangeGoodsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.cancelExchange();
    }
}
