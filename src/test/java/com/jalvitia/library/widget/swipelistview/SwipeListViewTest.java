/*
 * Builds a SwipeListView from attributes as a layout would give them (front view id, left-only
 * swipes, 120px offset left) and fills it with three rows, each holding a front TextView with that
 * id. The test expects a 60px left swipe on the second row to be reported closed. It expects a
 * 150px swipe on the first row to open it, moving the front view left by the list width less
 * 120px, and clear to bring that view back to zero.
 */
package com.jalvitia.library.widget.swipelistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvitia.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cart and the bank cards slide left to show their delete button (swipe mode left,
 * offsetLeft = what stays in sight).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

    /**
     * The listener's reports, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void swipeLeftPastHalfOpensByWidthLessOffsetShortSwipeFallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As a layout gives them: the front view's id, left swipes only, 120px left in sight.
        final int frontId = com.talnetra.www.R.id.tv_money;
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.swipeFrontView, "@id/tv_money")
                .addAttribute(R.attr.swipeMode, "left")
                .addAttribute(R.attr.swipeOffsetLeft, "120px")
                .build();
        final SwipeListView lv = new SwipeListView(activity, attrs);
        lv.setAdapter(new BaseAdapter() {
            public int getCount() { return 3; }
            public Object getItem(int p) { return p; }
            public long getItemId(int p) { return p; }
            public View getView(int p, View convertView, ViewGroup parent) {
                // Each row is new and 100px tall, so y 50 falls in row 0 and y 150 in row 1.
                FrameLayout row = new FrameLayout(parent.getContext());
                TextView front = new TextView(parent.getContext());
                front.setId(frontId);
                front.setText("row " + p);
                row.addView(front, new FrameLayout.LayoutParams(-1, 100));
                // Every row goes through lv.recycle with its position before it is returned.
                lv.recycle(row, p);
                return row;
            }
        });
        lv.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
                events.add("opened " + position);
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                events.add("closed " + position);
            }
        });
        activity.setContentView(lv);
        // The looper is idled so the attached list has its rows before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // A 60px swipe on row 1 falls back and is reported closed; a 150px swipe on row 0 opens
        // it.
        swipe(lv, 150, -60);
        swipe(lv, 50, -150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("closed 1", "opened 0"), events);
        // Open: moved left by the row's width less offsetLeft.
        assertEquals(-(lv.getWidth() - 120f), lv.getChildAt(0).findViewById(frontId).getTranslationX(), 0.5f);

        // clear puts the open front view back at zero without a swipe.
        lv.clear();
        assertEquals(0f, lv.getChildAt(0).findViewById(frontId).getTranslationX(), 0f);
    }

    /**
     * Plays a sideways finger at a fixed y: down at x 250, ten moves of dx/10, then up at 250 + dx
     * after 120 ms; for dx = -150 the moves go 235, 220, and so on down to 100.
     */
    private static void swipe(View v, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = 250;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
