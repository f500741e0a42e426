/*
 * Puts a text view in an ExpandableLayout's content and clicks its header three times. Between
 * clicks it advances the main looper's clock with Robolectric and checks the content's visibility.
 */
package com.talnetra.www.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.widget.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExpandableLayoutTest {

    /**
     * A click on the header expands the content (ExpandToggleListener); clicks are locked until the
     * animation time has passed, then the next click collapses it.
     */
    @Test
    public void headerClickTogglesContentOncePerAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableLayout layout = new ExpandableLayout(activity);
        TextView text = new TextView(activity);
        text.setText("优惠");
        layout.getContentLayout().addView(text);
        activity.setContentView(layout);
        View content = layout.getContentLayout();
        // The content starts hidden before any click.
        assertEquals(View.GONE, content.getVisibility());

        // The content becomes visible on the click itself; no looper idle is needed before this
        // check.
        layout.getHeaderLayout().performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(true, layout.isExpanded());

        // still locked: ignored
        layout.getHeaderLayout().performClick();
        // 100 ms after the first click, the second click has changed nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, content.getVisibility());

        // By now 500 ms have been advanced since the first click, and the third click is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        layout.getHeaderLayout().performClick();
        // The clock is moved another 500 ms before the content is checked as hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, content.getVisibility());
    }
}
