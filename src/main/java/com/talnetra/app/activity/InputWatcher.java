/*
 * Enables UFindPassWordActivity's submit button only while both the phone field and the code field
 * are non-empty, switching it between the blue and gray backgrounds. Both fields are re-evaluated
 * after every edit, so one watcher instance can serve either field.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talnetra.app.R;

class InputWatcher implements TextWatcher {
    final UFindPassWordActivity activity;

    InputWatcher(UFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any exception, such as a null field reference on the activity, falls back to the
        // disabled gray state instead of propagating out of the text callback.
        try {
            if (TextUtils.isEmpty(activity.codeEdit.getText().toString()) || TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
                activity.submitButton.setBackgroundResource(R.drawable.btn_gray_shape);
                activity.submitButton.setEnabled(false);
            } else {
                activity.submitButton.setBackgroundResource(R.drawable.btn_blue_shape);
                activity.submitButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.submitButton.setBackgroundResource(R.drawable.btn_gray_shape);
            activity.submitButton.setEnabled(false);
        }
    }
}
