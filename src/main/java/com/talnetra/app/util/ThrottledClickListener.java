/*
 * Click listener that ignores clicks while its ClickThrottle is in cooldown and reports them to
 * onBlocked. Otherwise it runs the wrapped listener, if there is one, and then starts a cooldown
 * when shouldStartCooldown returns true. The no-argument constructor uses 1000 ms.
 */
package com.talnetra.app.util;

import android.view.View;

abstract public class ThrottledClickListener implements View.OnClickListener {

    private ClickThrottle throttle;
    private View.OnClickListener listener;

    public ThrottledClickListener() {
        this(1000L);
    }

    public ThrottledClickListener(long delayMillis) {
        this(ClickThrottle.createThrottle(delayMillis));
    }

    ThrottledClickListener(View.OnClickListener listener, ClickThrottle throttle) {
        this.throttle = throttle;
        this.listener = listener;
    }

    public ThrottledClickListener(ClickThrottle throttle) {
        // With no wrapped listener, a click that gets through only calls shouldStartCooldown and
        // may start the cooldown.
        this(null, throttle);
    }

    abstract public boolean shouldStartCooldown();

    public void onBlocked() { }

    @Override public final void onClick(View view) {
        if (throttle.isBlocked()) {
            onBlocked();
        } else {
            if (listener != null) {
                listener.onClick(view);
            }
            if (shouldStartCooldown()) {
                throttle.startCooldown();
            }
        }
    }
}
