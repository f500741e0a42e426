// Stand-in for ShareSDK's WeChat callback screen (cn.sharesdk.wechat.utils.WechatHandlerActivity),
// which no public registry serves. The app's <package>.wxapi.WXEntryActivity extends it. A message
// from WeChat (a WXAppExtendObject's extInfo and filePath under EXTRA_EXT_INFO / EXTRA_FILE_PATH,
// with EXTRA_SHOW true to show it) reaches the app's onGetMessageFromWXReq/onShowMessageFromWXReq;
// any other call (a WeChat answer) has nothing more to do here. The screen then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_EXT_INFO = "_wxappextendobject_extInfo";
    public static final String EXTRA_FILE_PATH = "_wxappextendobject_filePath";
    public static final String EXTRA_SHOW = "_wxapi_showmessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_EXT_INFO) || intent.hasExtra(EXTRA_FILE_PATH))) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXAppExtendObject(
                intent.getStringExtra(EXTRA_EXT_INFO), intent.getStringExtra(EXTRA_FILE_PATH)));
        if (intent.getBooleanExtra(EXTRA_SHOW, false)) {
            onShowMessageFromWXReq(msg);
        } else {
            onGetMessageFromWXReq(msg);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
