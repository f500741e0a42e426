/*
 * Adds three 100×40 views to an AutoViewLineLinearLayout that is wide enough for two of them. It
 * then measures and lays out the layout and checks where each view lands. The third view must wrap
 * to a new line, and the height must cover two lines plus one vertical gap.
 */
package com.talnetra.app.view.extend.linear;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoViewLineLinearLayoutTest {

    @Test
    public void aViewThatDoesNotFitStartsTheNextLine() {
        Context context = RuntimeEnvironment.getApplication();
        AutoViewLineLinearLayout layout = new AutoViewLineLinearLayout(context);
        // Reading the spacing field keeps the expected positions right whatever default spacing
        // the layout has.
        int gap = layout.horizontalSpacing;
        for (int i = 0; i < 3; i++) {
            View tag = new View(context);
            tag.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
            layout.addView(tag);
        }
        // room for two tags and one gap on the first line
        int width = 200 + gap + 10;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, width, layout.getMeasuredHeight());

        assertEquals(0, layout.getChildAt(0).getTop());
        // The second view sits one view width plus one gap in: 100 + gap.
        assertEquals(100 + gap, layout.getChildAt(1).getLeft());
        // The third view would end at 300 + 2 × gap, which is past the width, so it starts the
        // next line at x = 0.
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(40 + layout.verticalSpacing, layout.getChildAt(2).getTop());
        // 40 + verticalSpacing + 40: two lines with one gap between them and no gap after the last
        // line.
        assertEquals(80 + layout.verticalSpacing, layout.getMeasuredHeight());
    }
}
