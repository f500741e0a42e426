/*
 * Keeps message counts in static fields shared across the app and starts loading them. loadCounts
 * sends the request, and BannerCountCallback fills the counters and total.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.ApiClient;

public class MessageCountManager {
    public static int likeCount = 0;
    public static int commentCount = 0;
    public static int messCount = 0;
    public static int sysCount = 0;

    int total = 0;

    public int getTotal() {
        // Recomputes the sum from the static counters on each call, so it reflects the latest
        // values even if no load has run.
        total = likeCount + commentCount + messCount + sysCount;

        return total;
    }

    private MessageCountManager() {
    }

    public static MessageCountManager getInstance() {
        if (instance == null) {
            instance = new MessageCountManager();
        }
        return instance;
    }

    private static MessageCountManager instance;

    public void loadCounts(Context context, CountListener listener) {
        ApiClient.getMessageDetails(new BannerCountCallback(this, listener, context));
    }
}
