/*
 * Cancel handler for the region dialog: it closes the dialog without sending anything, so the
 * stored address and the row stay as they were.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelAddressListener implements OnBtnClickL {
    
    final UserSettingActivity activity;
    final GeneralDialog dialog;

    CancelAddressListener(UserSettingActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
