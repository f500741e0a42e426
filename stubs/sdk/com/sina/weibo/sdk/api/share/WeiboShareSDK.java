// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK), which no public registry serves. There is no Weibo client here: the API says so
// (isWeiboAppInstalled is false, a direct send is refused), and a share that goes through web
// sign-in answers "cancelled" to the app's WeiboAuthListener, on the main thread. An answer put on
// an intent under EXTRA_ERRCODE (by a test) reaches the app's IWeiboHandler.Response through
// handleWeiboResponse, as the client's answer does.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERRMSG = "_weibo_resp_errstr";
    public static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(appKey);
    }

    /**
     * isDownloadWeibo is ignored here, so no download prompt ever appears, unlike the SDK, which
     * can offer to fetch the missing Weibo client.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean isDownloadWeibo) {
        return new StandInApi(appKey);
    }

    private static final class StandInApi implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        StandInApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null;
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                   final WeiboAuthListener listener) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            }
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(EXTRA_ERRCODE) || handler == null) {
                return false;
            }
            SendMessageToWeiboResponse response = new SendMessageToWeiboResponse();
            response.errCode = extras.getInt(EXTRA_ERRCODE);
            response.errMsg = extras.getString(EXTRA_ERRMSG);
            response.transaction = extras.getString(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
