/*
 * Checks that BadgeView.setTargetView replaces the target in its parent with a FrameLayout at the
 * same index, holding both the target and the badge. It also checks that setBadgeCount sets the
 * text and visibility.
 */
package com.talnetra.app.view.uview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgeViewTest {

    @Test
    public void countShowsCappedAndHidesAtZeroOverItsTarget() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout bar = new LinearLayout(context);
        ImageView cart = new ImageView(context);
        // A first child puts the target at index 1, so the test can tell the wrapper took that
        // exact slot.
        bar.addView(new View(context));
        bar.addView(cart);

        BadgeView badge = new BadgeView(context);
        badge.setTargetView(cart);
        FrameLayout holder = (FrameLayout) bar.getChildAt(1);
        assertSame(holder, cart.getParent());
        assertSame(holder, badge.getParent());

        badge.setBadgeCount(5);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 120 shows as "99+", while 5 shows as itself.
        badge.setBadgeCount(120);
        assertEquals("99+", badge.getText().toString());
        // Zero gives GONE rather than INVISIBLE, so the badge takes no room in the holder.
        badge.setBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
