/*
 * When the dialog it is attached to is cancelled, re-enables the WeChat and QQ login images so
 * either can be tapped again.
 */
package com.talnetra.app.activity;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final ULoginActivity activity;

    LoginCancelListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.wechatImage.setEnabled(true);
        activity.qqImage.setEnabled(true);
    }
}
