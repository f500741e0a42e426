// Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushManager), which no public registry
// serves. Registration answers on the main thread with a device token kept in the app's
// preferences (the same one each time); the account bound last is kept too. A notification click
// reaches the app the way the real one does: the clicked result rides on the intent that starts
// the activity, and onActivityStarted hands it over once.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    /** Intent extra that carries an XGPushClickedResult to the started activity. */
    public static final String EXTRA_CLICKED_RESULT = "com.tencent.android.tpush.clicked_result";

    public static void registerPush(Context context) {
        // Callbacks get only onSuccess here, with flag 0; XG calls onFail when registration fails.
        registerPush(context, (XGIOperateCallback) null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    public static void registerPush(Context context, String account) {
        register(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        register(context, account, callback);
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.prefs(context).edit().remove("account").apply();
    }

    /** The account that the last registration bound, or null. */
    public static String getAccount(Context context) {
        return XGPushConfig.prefs(context).getString("account", null);
    }

    private static void register(Context context, String account, final XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        XGPushConfig.prefs(context).edit().putString("token", token).putString("account", account).apply();
        if (callback != null) {
            final String answer = token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(answer, 0);
                }
            });
        }
    }

    /** The notification that started this activity, once; null when it was not started by one. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CLICKED_RESULT)) {
            return null;
        }
        XGPushClickedResult result = (XGPushClickedResult) intent.getSerializableExtra(EXTRA_CLICKED_RESULT);
        intent.removeExtra(EXTRA_CLICKED_RESULT);
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
