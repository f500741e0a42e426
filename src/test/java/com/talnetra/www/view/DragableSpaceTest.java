/*
 * Builds a DragableSpace with three empty child views, lays it out 480 pixels wide, and calls
 * snapToScreen twice. Each ScreenChanged callback is recorded as current>next.
 */
package com.talnetra.www.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragableSpaceTest {

    /**
     * The emoji and contact pages switch screens through snapToScreen and mark the page dot from the
     * ScreenChanged callback; a screen past the last one stops at the last.
     */
    @Test
    public void snapToScreenReportsTheChangeAndStopsAtTheLastScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragableSpace space = new DragableSpace(activity);
        for (int i = 0; i < 3; i++) {
            // Three children give screens 0, 1 and 2.
            space.addView(new View(activity));
        }
        final List<String> changes = new ArrayList<>();
        space.setOnScreenChanged(new DragableSpace.ScreenChanged() {
            @Override
            public void onChanged(int curScreen, int nextScreen) {
                changes.add(curScreen + ">" + nextScreen);
            }
        });
        // The width sets each screen's offset, so child i is laid out at i × 480.
        space.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        space.layout(0, 0, 480, 200);

        space.snapToScreen(1);
        // 7 is past the last screen, so it is clamped to 2 and reported as 1>2.
        space.snapToScreen(7);

        assertEquals(2, space.getCurrentScreen());
        assertEquals("[0>1, 1>2]", changes.toString());
        // The third child starts two widths in: 2 × 480 = 960.
        assertEquals(960, space.getChildAt(2).getLeft());
    }
}
