package com.talnetra.app.activity.collocation;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

/**
 * The picker's "取消": closes the dialog and keeps the field as it was.
 */
class PickerNegativeListener implements OnBtnClickL {
    final NewCollocationUploadTagActivity activity;
    final GeneralDialog dialog;

    PickerNegativeListener(NewCollocationUploadTagActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // pendingValue is left as is; only the positive button writes it into a field.
        dialog.dismiss();
    }
}
