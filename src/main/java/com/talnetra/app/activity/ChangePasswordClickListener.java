/*
 * Forwards submit clicks to ChangPassWordActivity.submitPassword, passing along the clicked view.
 */
package com.talnetra.app.activity;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangPassWordActivity activity;

    ChangePasswordClickListener(ChangPassWordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.submitPassword(v);
    }
}
