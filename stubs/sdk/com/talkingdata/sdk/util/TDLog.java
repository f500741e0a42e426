// Stand-in for TalkingData's log helper (com.talkingdata.sdk.util.TDLog), which no public registry
// serves: writes to android.util.Log under the SDK's tag.
package com.talkingdata.sdk.util;

import android.util.Log;

public class TDLog {
    private static final String TAG = "TDLOG";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
