/*
 * Button handler for a GeneralDialog used with a FollowButton; it only closes the dialog and
 * leaves the follow state unchanged.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DismissDialogListener implements OnBtnClickL {
    final FollowButton button;
    final GeneralDialog dialog;
    DismissDialogListener(FollowButton button, GeneralDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }
    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
