/*
 * Forwards clicks to the wrapped listener and starts a cooldown after each one; clicks that arrive
 * during the cooldown are dropped silently.
 */
package com.talnetra.app.util;

import android.view.View;

class SimpleThrottledClickListener extends ThrottledClickListener {

    SimpleThrottledClickListener(View.OnClickListener listener, ClickThrottle throttle) {
        super(listener, throttle);
    }

    @Override public boolean shouldStartCooldown() {
        return true;
    }

    @Override public void onBlocked() { }

}
