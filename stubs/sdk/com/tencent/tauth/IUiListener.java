// Stand-in for the QQ SDK (com.tencent.tauth), which no public registry serves: the app's listener
// for sign-in, user info and share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
