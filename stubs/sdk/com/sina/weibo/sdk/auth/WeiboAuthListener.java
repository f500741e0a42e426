// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuthListener), which no public registry serves: the app's listener for a sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
