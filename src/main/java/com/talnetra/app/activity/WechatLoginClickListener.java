/*
 * Starts a WeChat login through ShareSDK, after first checking through WeChatPayManager that the
 * WeChat client is installed. If it is missing, only a toast is shown and the view stays enabled.
 * Otherwise it follows the same steps as the QQ login: disable the view, show progress, clear the
 * cached authorization, then request user info with the activity as the listener.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.order.WeChatPayManager;
import com.talnetra.app.util.UUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

class WechatLoginClickListener implements View.OnClickListener {
    final ULoginActivity activity;

    WechatLoginClickListener(ULoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeChatPayManager weChatPayManager = WeChatPayManager.getInstance(activity);
        if (!weChatPayManager.isAppInstalled()) {
            UUtil.showToast(activity, "未安装微信客户端");
        } else {
            v.setEnabled(false);
            activity.showLoginProgress();
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.removeAccount();
            platform.setPlatformActionListener(activity);
            platform.showUser(null);
        }
    }
}
