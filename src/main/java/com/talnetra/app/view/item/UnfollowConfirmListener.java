/*
 * Confirm handler for the unfollow dialog: it starts the unfollow request through the button, then
 * closes the dialog without waiting for the result.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class UnfollowConfirmListener implements OnBtnClickL {
    final FollowButton button;
    final GeneralDialog dialog;
    UnfollowConfirmListener(FollowButton button, GeneralDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }
    @Override
    public void onBtnClick() {
        button.cancelFollow();
        dialog.dismiss();
    }
}
