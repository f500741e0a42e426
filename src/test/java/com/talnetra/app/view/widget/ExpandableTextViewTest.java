/*
 * Checks that ExpandableTextView limits long content to three lines with its second child, the
 * toggle, visible. Short content has no line limit and the toggle gone. Empty text hides the whole
 * view.
 */
package com.talnetra.app.view.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    /**
     * A fixed 300 px width and unbounded height, so the line count depends only on the text and
     * that width.
     */
    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Test
    public void longTextCollapsesToThreeLinesWithAToggleAndShortTextShowsWhole() {
        Context context = RuntimeEnvironment.getApplication();
        ExpandableTextView view = new ExpandableTextView(context);
        StringBuilder text = new StringBuilder();
        // Six newline-ended lines, more than the three-line limit.
        for (int i = 0; i < 6; i++) {
            text.append("comment line\n");
        }
        view.setContentText(text);
        measure(view);
        assertEquals(3, view.contentView.getMaxLines());
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());

        view.setContent("good");
        measure(view);
        // Integer.MAX_VALUE is the unlimited line count.
        assertEquals(Integer.MAX_VALUE, view.contentView.getMaxLines());
        assertEquals(View.GONE, view.getChildAt(1).getVisibility());

        // Empty text hides the whole view, not just the toggle.
        view.setText("");
        assertEquals(View.GONE, view.getVisibility());
    }
}
