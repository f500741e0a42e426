/*
 * Disables the get-code control through the activity, then requests a new verification code.
 * VerifyCodeResponseHandler re-enables the control on failure.
 */
package com.talnetra.app.activity;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final URegisterActivity activity;

    ResendCodeClickListener(URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setGetCodeEnabled(false);
        activity.sendVerifyCode();
    }

}
