/*
 * Cancel handler for the birthday picker: it closes the picker without sending a request, so the
 * birthday row stays empty and can be tapped again.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/** 日期取消按钮 */
class CancelBirthdayListener implements OnBtnClickL {
    
    final UserSettingActivity activity;
    final GeneralDialog dialog;

    CancelBirthdayListener(UserSettingActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
