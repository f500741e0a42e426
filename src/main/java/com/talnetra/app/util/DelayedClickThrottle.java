/*
 * Marks a cooldown by queuing an empty message on a main-thread Handler for delayMillis; the
 * throttle counts as blocked exactly while that message is still queued.
 */
package com.talnetra.app.util;

import android.os.Handler;
import android.os.Looper;

class DelayedClickThrottle extends ClickThrottle {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;

    DelayedClickThrottle(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override public void startCooldown() {
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override public boolean isBlocked() {
        return handler.hasMessages(0);
    }
}
