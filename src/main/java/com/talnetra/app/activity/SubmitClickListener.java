/*
 * Disables the submit button before calling UFindPassWordActivity.submit, so a second tap cannot
 * send a duplicate request while the first is pending.
 */
package com.talnetra.app.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final UFindPassWordActivity activity;

    SubmitClickListener(UFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitButton.setEnabled(false);
        activity.submit();
    }
}
