/*
 * Checks that ClickThrottle.applyPressEffect makes a view drop repeat clicks until a cooldown on
 * the main looper's clock has passed.
 */
package com.talnetra.app.util;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {

    @Test
    public void guardedViewIgnoresClicksUntilTheCooldownEnds() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count its calls.
        final int[] clicks = {0};
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        ClickThrottle.applyPressEffect(view);

        view.performClick();
        view.performClick();
        // The second click comes at the same clock time as the first and is dropped.
        assertEquals(1, clicks[0]);

        // Advancing the paused main looper by one second moves the clock and runs the delayed
        // tasks due, which is enough to end the cooldown.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
