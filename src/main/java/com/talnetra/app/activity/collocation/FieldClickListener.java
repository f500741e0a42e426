package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.R;

import java.util.Arrays;

/**
 * The wearer fields: sex opens the sex dialog; height, age and body type open the picker.
 */
class FieldClickListener implements View.OnClickListener {
    final NewCollocationUploadTagActivity activity;

    FieldClickListener(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sexLayout) {
            activity.showSexSelectDialog();
        } else if (id == R.id.heightLayout) {
            // The number tells PickerPositiveListener which field gets the value: 1 height, 2 age,
            // 3 body type.
            activity.showPickerDialog(activity.heightList, 1);
        } else if (id == R.id.ageLayout) {
            activity.showPickerDialog(activity.ageList, 2);
        } else if (id == R.id.weightLayout) {
            // the body types BodyTypeActivity offers
            activity.showPickerDialog(Arrays.asList("纤细", "匀称", "微胖", "肥胖"), 3);
        }
    }
}
