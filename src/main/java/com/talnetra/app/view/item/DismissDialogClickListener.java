/*
 * Dialog button handler whose click does nothing but dismiss the dialog passed to its constructor,
 * leaving the owning item view untouched.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DismissDialogClickListener implements OnBtnClickL {
    final FollowedCollocationItemView owner;
    final GeneralDialog dialog;

    DismissDialogClickListener(FollowedCollocationItemView owner, GeneralDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        this.dialog.dismiss();
    }
}
