/*
 * Handles the negative button of the delete-address confirmation. A click only dismisses the
 * dialog, so no request is sent and the address is left as it was.
 */
package com.talnetra.app.view.item.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelDeleteListener implements OnBtnClickL {
    final ReceiverAddressItem owner;
    final GeneralDialog dialog;

    CancelDeleteListener(ReceiverAddressItem item, GeneralDialog generaldialog) {
        super();
        owner = item;
        dialog = generaldialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
