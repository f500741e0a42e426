/*
 * Opens URegisterActivity from the login screen. It carries over the typed phone number as
 * "phonenum" and sets "reopen" to true, the same extras the find-password link sends.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.view.View;

class OpenRegisterClickListener implements View.OnClickListener {
    final ULoginActivity activity;

    OpenRegisterClickListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), URegisterActivity.class);
        intent.putExtra("phonenum",activity.phoneEdit.getText().toString());
        intent.putExtra("reopen", true);
        activity.startActivity(intent);
    }
}
