// Stand-in for TalkingData's SDK start-up (com.talkingdata.sdk), which no public registry serves.
// It keeps the app id and channel that com.tendcloud.appcpa.CpaSdk hands it, in memory.
package com.talkingdata.sdk;

import android.content.Context;

public class SdkInitializer {
    private static volatile String appId;
    private static volatile String channelId;

    public static void init(Context context, String appID, String channelID) {
        appId = appID;
        channelId = channelID;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }
}
