/*
 * Opens UFindPassWordActivity from the login screen. It passes the phone number currently typed in
 * the login form as "phonenum" and sets "reopen" to true.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.view.View;

class OpenFindPasswordClickListener implements View.OnClickListener {
    final ULoginActivity activity;

    OpenFindPasswordClickListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), UFindPassWordActivity.class);
        intent.putExtra("phonenum", activity.phoneEdit.getText().toString());
        intent.putExtra("reopen", true);
        activity.startActivity(intent);
    }
}
