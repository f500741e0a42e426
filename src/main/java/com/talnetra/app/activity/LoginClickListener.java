/*
 * Delegates clicks to ULoginActivity.exitWithoutLogin and holds no state beyond the activity
 * reference.
 */
package com.talnetra.app.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final ULoginActivity activity;

    LoginClickListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithoutLogin();
    }
}
