// Stand-in for Tencent XG push's settings (com.tencent.android.tpush.XGPushConfig), which no public
// registry serves. Access id, key and the device token are kept in the app's own preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static final String PREFS = "xg_push_stand_in";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void enableDebug(Context context, boolean debug) {
        prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void setAccessId(Context context, long accessId) {
        prefs(context).edit().putLong("accessId", accessId).apply();
    }

    public static long getAccessId(Context context) {
        return prefs(context).getLong("accessId", 0L);
    }

    public static void setAccessKey(Context context, String accessKey) {
        prefs(context).edit().putString("accessKey", accessKey).apply();
    }

    public static String getAccessKey(Context context) {
        return prefs(context).getString("accessKey", null);
    }

    /** The token that the last registration handed out; empty before the first one. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }
}
