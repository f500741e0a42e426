/*
 * On a tap, checks the phone and password with ValidationUtils. If they pass, it disables the
 * button, hides the soft keyboard and calls doLogin; invalid input leaves the button enabled.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.util.ValidationUtils;

class LoginButtonClickListener implements View.OnClickListener {
    final ULoginActivity activity;

    LoginButtonClickListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ValidationUtils.validateInput(activity, activity.phoneEdit,
                activity.passwordEdit)) {
            // The button is disabled before doLogin so repeated taps cannot start a second login
            // while this one runs.
            activity.loginButton.setEnabled(false);
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.phoneEdit.getWindowToken(), 0);
            activity.doLogin();
        }
    }
}
