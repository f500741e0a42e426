/*
 * Handles clicks on URegisterActivity's register button by turning the button off and then
 * starting registration; nothing here turns the button back on.
 */
package com.talnetra.app.activity;

import android.view.View;

/**
 * Disables the register button first so repeated taps cannot submit twice.
 */
class RegisterClickListener implements View.OnClickListener {
    final URegisterActivity activity;

    RegisterClickListener(URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerButton.setEnabled(false);
        activity.register();

    }
}
