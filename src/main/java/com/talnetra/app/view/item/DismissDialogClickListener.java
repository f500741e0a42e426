package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * Negative button: it only closes the dialog. The owner is kept but never used.
 */
class DismissDialogClickListener implements OnBtnClickL {
    final CollocationItemView2 owner;
    final GeneralDialog dialog;

    DismissDialogClickListener(CollocationItemView2 owner, GeneralDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        this.dialog.dismiss();
    }
}
