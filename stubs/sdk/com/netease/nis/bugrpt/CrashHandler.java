package com.netease.nis.bugrpt;

import android.util.Log;

/**
 * Stand-in for the entry class of the NetEase crash-report SDK (com.netease.nis.bugrpt), which no
 * registry serves; the SDK's other classes are in src/main/java. It sends nothing anywhere: what the
 * app reports goes to the log, and the last report is kept for a look.
 */
public class CrashHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private String appID = "";
    private ExceptionReport lastReport;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** The id the app was registered under; empty, as no registration is made. */
    public String getAppID() {
        return appID;
    }

    public synchronized void reportException(ExceptionReport report) {
        lastReport = report;
        Log.w(TAG, report.type + ": " + report.message);
    }

    public synchronized ExceptionReport getLastReport() {
        return lastReport;
    }

    /** A line of the app's own trail (what it did before a fault). */
    public static void uploadTrackRecord(String record) {
        Log.i(TAG, record);
    }

    /** An exception the app caught and wants known. */
    public static void uploadCatchedException(Throwable t) {
        ExceptionReport report = new ExceptionReport(String.valueOf(t), "java-catched");
        report.stackTrace = Log.getStackTraceString(t);
        INSTANCE.reportException(report);
    }
}
