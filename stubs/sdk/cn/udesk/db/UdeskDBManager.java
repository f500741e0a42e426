// Stand-in for the Udesk customer-service SDK's message store (cn.udesk.db.UdeskDBManager), which
// no public registry serves. It keeps which user's store is open; the stand-in keeps no messages.
package cn.udesk.db;

import android.content.Context;

public class UdeskDBManager {
    private static final UdeskDBManager instance = new UdeskDBManager();

    private String userId;

    private UdeskDBManager() {
    }

    public static UdeskDBManager getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, String sdkToken) {
        userId = sdkToken;
        return sdkToken != null;
    }

    public synchronized void release() {
        userId = null;
    }

    /** The user whose store is open, or null. */
    public synchronized String getUserId() {
        return userId;
    }
}
