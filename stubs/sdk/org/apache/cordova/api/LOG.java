// Stand-in for Cordova 2.x's log helper (org.apache.cordova.api.LOG), which no public registry
// serves at that version: writes to android.util.Log.
package org.apache.cordova.api;

import android.util.Log;

public class LOG {
    public static void v(String tag, String s) { Log.v(tag, s); }
    public static void d(String tag, String s) { Log.d(tag, s); }
    public static void i(String tag, String s) { Log.i(tag, s); }
    public static void w(String tag, String s) { Log.w(tag, s); }
    public static void e(String tag, String s) { Log.e(tag, s); }
    public static void d(String tag, String s, Object... args) { Log.d(tag, String.format(s, args)); }
    public static void i(String tag, String s, Object... args) { Log.i(tag, String.format(s, args)); }
    public static void e(String tag, String s, Object... args) { Log.e(tag, String.format(s, args)); }
}
