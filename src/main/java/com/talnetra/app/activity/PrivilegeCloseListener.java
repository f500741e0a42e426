/*
 * Close button listener that finishes the privilege screen and hands result code 2 to the caller.
 */
package com.talnetra.app.activity;

import android.view.View;

class PrivilegeCloseListener implements View.OnClickListener {
    private final PrivilegeActivity activity;

    PrivilegeCloseListener(PrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before finish so the code is delivered with the result.
        activity.setResult(2);
        activity.finish();
    }
}
