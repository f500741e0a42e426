/*
 * Disables the submit button, then calls activity.submit(). ResetPasswordResponseHandler
 * re-enables the button on every failure path.
 */
package com.talnetra.app.activity;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
    final UResetPassWordActivity activity;

    ResetPasswordClickListener(UResetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitButton.setEnabled(false);
        activity.submit();
    }
}
