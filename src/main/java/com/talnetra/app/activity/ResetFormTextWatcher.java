/*
 * Enables the reset-password submit button only while both the new-password and confirm-password
 * fields are non-empty. Both fields are re-checked after each text change it observes.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ResetFormTextWatcher implements TextWatcher {
    final UResetPassWordActivity activity;

    ResetFormTextWatcher(UResetPassWordActivity activity) {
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
        try {
            // The two passwords are not compared here, so "a" and "b" still enable the button.
            if (TextUtils.isEmpty(activity.newPasswordEdit.getText().toString()) || TextUtils.isEmpty(activity.confirmPasswordEdit.getText().toString())) {
                activity.submitButton.setBackgroundResource(2130837795);
                activity.submitButton.setEnabled(false);
            } else {
                activity.submitButton.setBackgroundResource(2130838335);
                activity.submitButton.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.submitButton.setBackgroundResource(2130837795);
            activity.submitButton.setEnabled(false);
        }


    }
}
