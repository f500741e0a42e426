/*
 * Ties the register button's state to the three register form fields. After each text change it is
 * attached to, the button is enabled only when the code, phone and password are all non-empty.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterFormTextWatcher implements TextWatcher {
    final URegisterActivity activity;

    RegisterFormTextWatcher(URegisterActivity activity) {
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
            // All three fields are read fresh from the activity, so the result does not depend on
            // which field fired. For example, phone and password filled with the code empty leaves
            // the button disabled.
            if (TextUtils.isEmpty(activity.codeEdit.getText().toString()) || TextUtils.isEmpty(activity.phoneEdit.getText().toString())
                    || TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
                activity.registerButton.setBackgroundResource(2130837795);
                activity.registerButton.setEnabled(false);
            } else {
                activity.registerButton.setBackgroundResource(2130838335);
                activity.registerButton.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.registerButton.setBackgroundResource(2130837795);
            activity.registerButton.setEnabled(false);
        }
    }
}
