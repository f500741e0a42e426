/*
 * Closes only the birthday confirmation dialog; the picker dialog underneath stays open so that
 * another date can be chosen without reopening it.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/** 重新选择生日 */
class ReselectBirthdayListener implements OnBtnClickL {

    final UserSettingActivity activity;
    final GeneralDialog dialog;

    ReselectBirthdayListener(UserSettingActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
