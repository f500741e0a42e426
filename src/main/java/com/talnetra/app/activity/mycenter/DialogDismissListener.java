/*
 * Button handler for a GeneralDialog shown by UserSettingActivity. It only dismisses the dialog
 * and leaves the activity's state unchanged.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DialogDismissListener implements OnBtnClickL {
    final UserSettingActivity activity;
    final GeneralDialog dialog;

    DialogDismissListener(UserSettingActivity userSettingActivity, GeneralDialog generalDialog) {
        this.activity = userSettingActivity;
        this.dialog = generalDialog;
    }

    public void onBtnClick() {
        this.dialog.dismiss();
    }
}
