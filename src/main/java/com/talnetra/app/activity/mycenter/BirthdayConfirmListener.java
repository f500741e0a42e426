/*
 * Final confirm step for a birthday. It shows the chosen date in the row at once, sends it as a
 * profile update and closes the confirm dialog, while the picker dialog stays open until
 * BirthdayUpdateCallback succeeds.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.ApiClient;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/** 日期生日确定 */
class BirthdayConfirmListener implements OnBtnClickL {

    final UserSettingActivity activity;
    final String birthday;
    final GeneralDialog pickerDialog, confirmDialog;

    BirthdayConfirmListener(UserSettingActivity activity, String birthday, GeneralDialog pickerDialog, GeneralDialog confirmDialog) {
        this.activity = activity;
        this.birthday = birthday;
        this.pickerDialog = pickerDialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onBtnClick() {
        // Set before the request so the row shows the date immediately; a failed update clears it
        // again.
        activity.birthdayText.setText(birthday);
        ApiClient.updateProfile(null, null, null, 
                birthday, null, 
                null, null, null, null,
                null, null, new BirthdayUpdateCallback(this));
        confirmDialog.dismiss();
    }
}
