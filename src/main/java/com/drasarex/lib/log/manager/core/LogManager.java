/*
 * Hands out one shared LogManagerImpl built from the first non-null context; later contexts are
 * ignored and a null context gets null.
 */
package com.drasarex.lib.log.manager.core;

import android.content.Context;

/**
 * 日志管理类（单例）
 */
public class LogManager {
    private static LogWriter instance;

    public synchronized static LogWriter getInstance(Context context) {
        if (context == null) {
            return null;
        }

        if (instance == null) {
            instance = new LogManagerImpl(context);
        }

        return instance;
    }
}
