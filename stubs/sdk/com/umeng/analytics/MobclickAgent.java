// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). Maven Central serves the SDK
// (com.umeng.analytics:analytics:6.0.1), but it uploads every session to its maker's servers,
// which no run of this app may reach; so, like the other analytics stand-ins, this one accepts the
// app's calls and keeps them in memory, in order ("pageStart:<name>", "resume:<class>", ...).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<String>(records);
        }
    }

    public static void onPageStart(String pageName) {
        records.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        records.add("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        records.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        records.add("pause:" + context.getClass().getName());
    }
}
