/*
 * Reads the date chosen in the picker and hands it, with the still-open picker dialog, to the
 * activity's confirmation step instead of saving it directly.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.view.widget.DatePickerView;

/** 日期确定按钮 */
class BirthdayPickConfirmListener implements OnBtnClickL {
    
    final UserSettingActivity activity;
    final DatePickerView datePicker;
    final GeneralDialog dialog;

    BirthdayPickConfirmListener(UserSettingActivity activity, DatePickerView picker, GeneralDialog dialog) {
        this.activity = activity;
        this.datePicker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        String pickerDate = datePicker.getSelectedDate();
        // The picker dialog is passed on so the success callback can close it once the update is
        // saved.
        activity.showBirthdayConfirm(pickerDate, dialog);
    }
}
