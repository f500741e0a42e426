/*
 * Copies the value chosen in the picker into one of the activity's three text fields and then
 * closes the dialog. The value is the activity's pendingValue, which a row tap stored earlier.
 * type selects the field: 1 is heightText, 2 is ageText and 3 is weightText.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.util.UUtil;

/**
 * The picker's "确定": the picked value goes into the height (1), age (2) or body type (3) field.
 */
class PickerPositiveListener implements OnBtnClickL {
    final NewCollocationUploadTagActivity activity;
    final int type;
    final GeneralDialog dialog;

    PickerPositiveListener(NewCollocationUploadTagActivity activity, int type, GeneralDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // A null or empty pendingValue, such as when no row was tapped, leaves every field
        // unchanged. A type other than 1, 2 or 3 also changes nothing. In both cases the dialog
        // below still closes.
        if (!UUtil.isEmptyOrNull(activity.pendingValue)) {
            if (type == 1) {
                activity.heightText.setText(activity.pendingValue);
            } else if (type == 2) {
                activity.ageText.setText(activity.pendingValue);
            } else if (type == 3) {
                activity.weightText.setText(activity.pendingValue);
            }
        }
        dialog.dismiss();
    }
}
