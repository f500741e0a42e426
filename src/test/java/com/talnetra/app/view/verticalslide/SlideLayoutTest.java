/*
 * Checks SlideLayout's two-page vertical switch. Layout stacks the second child one full height
 * below the first. togglePage moves the children between the two pages through a scroll advanced
 * by computeScroll.
 */
package com.talnetra.app.view.verticalslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideLayoutTest {

    /**
     * Moves the clock 20 ms per step for 100 steps (2 s) and calls computeScroll each time, so the
     * scroll runs to its end without a frame loop.
     */
    private static void settle(SlideLayout layout) {
        for (int i = 0; i < 100; i++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 20);
            layout.computeScroll();
        }
    }

    @Test
    public void togglePageTurnsToTheSecondPageAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        SlideLayout layout = new SlideLayout(context);
        View top = new FrameLayout(context);
        View bottom = new FrameLayout(context);
        layout.addView(top);
        layout.addView(bottom);
        // Exact 480 by 800 specs fix the page height the positions below are checked against.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        // The second child is laid out just under the first, at the 800 px height.
        assertEquals(800, bottom.getTop());
        assertFalse(layout.isPageToggled());

        layout.togglePage();
        settle(layout);
        assertTrue(layout.isBottomShown());
        // The toggle shifts both children by one page height: top from 0 to -800, bottom from 800
        // to 0; the second toggle reverses it.
        assertEquals(-800, top.getTop());
        assertEquals(0, bottom.getTop());

        layout.togglePage();
        settle(layout);
        assertFalse(layout.isBottomShown());
        assertEquals(0, top.getTop());
        assertEquals(800, bottom.getTop());
    }
}
