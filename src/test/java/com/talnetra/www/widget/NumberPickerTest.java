package com.talnetra.www.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    /**
     * Dragged up by a bit more than one row and let go, the wheel settles the nearest row in the
     * centre (PickerFlingRunnable) and reports it, as the province/city/district wheels expect.
     */
    @Test
    public void dragSettlesOnNearestRowAndReportsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberPicker picker = new NumberPicker(activity);
        picker.setData(Arrays.asList("北京", "上海", "广州", "深圳"));
        // A 500px-tall picker at 100px a row.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 500);
        // The first entry is selected before any touch.
        assertEquals("北京", picker.getSelectedText());

        final String[] selected = new String[1];
        // The selection is reported only after the wheel settles, so the test waits on a latch for
        // up to 5s instead of asserting right away.
        final CountDownLatch done = new CountDownLatch(1);
        picker.setOnSelectListener(new PickerListener() {
            @Override
            public void onItemSelected(int index, String text) {
                selected[0] = index + ":" + text;
                done.countDown();
            }

            @Override
            public void onItemChanged(int index, String text) {
            }
        });
        // rows are 100px; a 130px drag taken slowly (no fling) ends nearest the second row
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        // From y 300 to 170 is 130px up, or 1.3 rows, so the nearest row is index 1. The event
        // times put 500ms into the drag.
        picker.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 150, 170, 0));
        Thread.sleep(250);
        picker.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 150, 170, 0));

        assertEquals(true, done.await(5, TimeUnit.SECONDS));
        assertEquals("1:上海", selected[0]);
        assertEquals("上海", picker.getSelectedText());
        // This runs whatever the settling left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
