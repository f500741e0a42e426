/*
 * Dialog button handler that closes the dialog and then has the order details activity send its
 * refresh message after the user acknowledges.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DismissAndReloadListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    DismissAndReloadListener(OrderDetailsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.sendRefreshMessage();
    }
}
