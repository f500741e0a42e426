// Stand-in for the QQ SDK (com.tencent.connect.UserInfo), which no public registry serves. Nobody
// is signed in, so asking for the user's info answers an error through the app's listener.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(-1, "not signed in", null));
                } else {
                    // Never onComplete with user info, unlike the QQ SDK.
                    listener.onCancel();
                }
            }
        });
    }
}
