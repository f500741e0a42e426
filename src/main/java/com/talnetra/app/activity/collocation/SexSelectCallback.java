package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.dialog.DialogSexSelect;

/**
 * The sex dialog's buttons: male or female goes into the sex field; each button closes the dialog.
 */
class SexSelectCallback implements DialogSexSelect.DialogSexSelctOnClick {
    final NewCollocationUploadTagActivity activity;
    final DialogSexSelect dialog;

    SexSelectCallback(NewCollocationUploadTagActivity activity, DialogSexSelect dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any other view id leaves the sex field as it was.
        if (v.getId() == R.id.sex_male) {
            activity.sexText.setText("男");
        } else if (v.getId() == R.id.sex_female) {
            activity.sexText.setText("女");
        }
        // Closes on every click, including ids that set nothing.
        dialog.dismiss();
    }
}
