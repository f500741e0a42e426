/*
 * Click handler on the registration screen that opens ActProtocol, using the activity as both the
 * Intent context and the launcher.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.view.View;

class ProtocolClickListener implements View.OnClickListener {
    final URegisterActivity activity;

    ProtocolClickListener(URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActProtocol.class);
        activity.startActivity(intent);
    }
}
