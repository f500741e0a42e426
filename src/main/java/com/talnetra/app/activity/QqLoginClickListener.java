/*
 * Starts a QQ login through ShareSDK from the login screen. It disables the tapped view, shows
 * progress and clears any cached QQ authorization. It then requests the user's info, with the
 * activity receiving the platform result.
 */
package com.talnetra.app.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class QqLoginClickListener implements View.OnClickListener {
    final ULoginActivity activity;

    QqLoginClickListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        activity.showLoginProgress();
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.removeAccount();
        platform.setPlatformActionListener(activity);
        platform.showUser(null);
    }
}
