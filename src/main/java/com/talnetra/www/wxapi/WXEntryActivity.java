/*
 * WeChat callback activity built on ShareSDK: when WeChat sends a request or shows a message, it
 * opens this app through its own launcher intent.
 */
package com.talnetra.www.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.talnetra.app.util.UUtil;

/**
 * 微信分享回调
 * 
 */
public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		System.out.println("进入微信回调activity+GET");
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		System.out.println("进入微信回调activity+SHOW");
		// Only app-extend messages are handled: the app is launched and their extInfo text is
		// shown as a toast. Any other media type is ignored.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
			UUtil.showToast(this, obj.extInfo);
		}
	}
}
