/*
 * Keeps global SDK settings in mutable public static fields; the request code in this package
 * reads sdkVersion for its sdk_version values.
 */
package chat.api;

import android.util.Log;

public class Config {
    public static String appId = "YOUR_APP_ID";
    public static String sdkVersion = "3.1.1";
    public static String cacheDir = "udesk/cache";
    public static boolean debug = false;
    public static boolean logEnabled = true;
    public static int logLevel = Log.VERBOSE;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static int maxCacheSize = 5 * 1024 * 1024;
    public static int retryCount = 4;
    public static int timeoutMillis = 5000;
    public static boolean testServer = false;
}
