/*
 * Sends the imported LoggerInterface's output to Android Log.d under the fixed tag
 * com.talnetra.www, with or without a Throwable. setTag is ignored, and the application reference
 * is only stored.
 */
package com.talnetra.app;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

class XiaomiLoggerAdapter implements LoggerInterface {
    final UApplication application;

    XiaomiLoggerAdapter(UApplication application) {
        this.application = application;
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void log(String content, Throwable t) {
        Log.d("com.talnetra.www", content, t);
    }

    @Override
    public void log(String content) {
        Log.d("com.talnetra.www", content);
    }
}
