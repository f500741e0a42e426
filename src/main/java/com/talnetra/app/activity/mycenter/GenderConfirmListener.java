/*
 * Confirm button for the gender dialog of UserSettingActivity. It shows the choice held in isMale
 * on sexText, calls updateGender, then dismisses the dialog, so the label changes before the
 * update runs.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class GenderConfirmListener implements OnBtnClickL {
    final UserSettingActivity activity;
    final GeneralDialog dialog;

    GenderConfirmListener(UserSettingActivity userSettingActivity, GeneralDialog generalDialog) {
        this.activity = userSettingActivity;
        this.dialog = generalDialog;
    }

    public void onBtnClick() {
        this.activity.sexText.setText(this.activity.isMale ? "男" : "女");
        this.activity.updateGender();
        this.dialog.dismiss();
    }
}
