package com.talnetra.app.activity;

import android.view.View;

/**
 * Disables the register button first so repeated taps cannot submit twice.
 */
class RequestCodeClickListener implements View.OnClickListener {
    final URegisterActivity activity;

    RequestCodeClickListener(URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerButton.setEnabled(false);
        activity.register();

    }
}
