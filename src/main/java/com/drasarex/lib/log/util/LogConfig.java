/*
 * Holds the global logging switches and the shared log file path. getLogFilePath builds the path
 * once, under a lock, and caches it until resetLogPath clears it.
 */
package com.drasarex.lib.log.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 日志配置项
 */
public class LogConfig {

    public static boolean enabled = true;
    public static boolean consoleEnabled = true;
    public static boolean remoteEnabled = false;

    // 日志文件路径
    private static String logFilePath = null;

    private static String cachedDir = null;

    public static File getLogDir(Context cxt) {
        return LogUtil.getStorageDir(cxt, "log");
    }

    public static void resetLogPath() {
        logFilePath = null;
    }

    public static synchronized String getLogFilePath(Context cxt) {
        if (TextUtils.isEmpty(logFilePath)) {

            File fileDir = getLogDir(cxt);

            // Names look like log_<millis>.txt; if getLogDir returns null, the file is resolved
            // relative to the working directory.
            File file = new File(fileDir, "log_" + System.currentTimeMillis()
                    + ".txt");
            logFilePath = file.getAbsolutePath();
        }
        return logFilePath;
    }
    
}
