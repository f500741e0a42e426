/*
 * Holds one report passed to CrashHandler: a message and a type tag such as java-anr, plus the
 * process long message, trace-file thread stacks and live thread stacks as strings, each empty
 * unless set.
 */
package com.netease.nis.bugrpt;

import android.content.Context;

public final class ExceptionReport {
    String longMsg;
    String message;
    String stackTrace;
    String threadInfo;
    String type;

    public ExceptionReport(String message, String type) {
        this.message = "";
        this.type = "";
        this.longMsg = "";
        this.stackTrace = "";
        this.threadInfo = "";
        this.message = message;
        this.type = type;
        this.longMsg = "";
        this.stackTrace = "";
        this.threadInfo = "";
    }

    private String getMessage() {
        return this.message;
    }

    /**
     * Delegates entirely to DiagnosticsCollector.getLogcat.
     */
    private static String getSystemInfo(Context context) {
        return DiagnosticsCollector.getLogcat(context);
    }

    private void setLongMsg(String longMsg) {
        this.longMsg = longMsg;
    }

    private String getType() {
        return this.type;
    }

    private void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    private String getLongMsg() {
        return this.longMsg;
    }

    private void setThreadInfo(String threadInfo) {
        this.threadInfo = threadInfo;
    }

    private String getStackTrace() {
        return this.stackTrace;
    }

    private String getThreadInfo() {
        // While threadInfo still holds the empty literal from the constructor, each call collects
        // fresh stacks from DiagnosticsCollector.
        return this.threadInfo != "" ? this.threadInfo : DiagnosticsCollector.getAllThreadStacks().toString();
    }
}
