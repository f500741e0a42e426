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

    private static View box(Context context, int width, int height) {
        View v = new View(context);
        v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return v;
    }

    @Test
    public void viewsThatDoNotFitGoToTheNextLine() {
        Context context = RuntimeEnvironment.getApplication();
        AutoViewLineLinearLayout layout = new AutoViewLineLinearLayout(context);
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 5;
        View a = box(context, 100, 40);
        View b = box(context, 100, 30);
        View c = box(context, 100, 40);
        View wide = box(context, 400, 20);
        layout.addView(a);
        layout.addView(b);
        layout.addView(c);
        layout.addView(wide);

        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        // a and b fit on line one (100 + 10 + 100); c would end at 320 > 300
        assertEquals(110, b.getLeft());
        assertEquals(0, b.getTop());
        assertEquals(0, c.getLeft());
        assertEquals(45, c.getTop());
        // a view wider than the layout still gets a line of its own
        assertEquals(0, wide.getLeft());
        assertEquals(90, wide.getTop());
        assertEquals(110, layout.getMeasuredHeight());
    }
}
