/*
 * Opens UFindPassWordActivity from ChangPassWordActivity with an explicit Intent when the
 * forgot-password view is clicked. The current activity is not finished here.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.view.View;

class ChangePasswordForgotClickListener implements View.OnClickListener {
    final ChangPassWordActivity activity;

    ChangePasswordForgotClickListener(ChangPassWordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UFindPassWordActivity.class));
    }
}
