/*
 * Tests PullToRefreshListView set up as screens use it: two rows, attached to an activity window
 * and laid out at 480 by 800, with a listener that records each pull-down or pull-up refresh in
 * calls. The tests check four things. setRefreshing reports once, through the main looper.
 * onRefreshComplete ends the refresh. A drag must go past the header's height to refresh. Pulling
 * up from the end refreshes only when ptrMode is "both".
 */
package com.jalvitia.library.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * JUnit builds a new test instance for each test, so this list starts empty in each one and is
     * shared by every list view the test builds.
     */
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshListView listView() {
        return listView(null);
    }

    /**
     * attrs is null for the default mode; a built AttributeSet can set ptrMode as a layout would.
     */
    private PullToRefreshListView listView(AttributeSet attrs) {
        PullToRefreshListView lv = new PullToRefreshListView(RuntimeEnvironment.getApplication(), attrs);
        lv.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // Attached, as in a screen: a refresh is told to the listener from the view's queue.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(lv);
        // Measured and laid out by hand at an exact 480 by 800, so the list and its header have
        // sizes before any touch is sent.
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        lv.measure(w, h);
        lv.layout(0, 0, 480, 800);
        return lv;
    }

    /** Screens load their first page by setRefreshing() and stop the spinner with onRefreshComplete(). */
    @Test
    public void setRefreshingTellsTheListenerOnceAndCompleteResets() {
        PullToRefreshListView lv = listView();
        lv.setRefreshing();
        assertTrue(lv.isRefreshing());
        // Nothing is reported yet: the listener is only told once the main looper runs.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("down"), calls);

        // A second setRefreshing while a refresh is already running adds no call.
        lv.setRefreshing();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());

        lv.onRefreshComplete();
        assertFalse(lv.isRefreshing());
        // The list's own header row shifts item positions by one.
        assertEquals(1, lv.getRefreshableView().getHeaderViewsCount());
    }

    /** A pull down past the header's height starts a refresh; a short one does not. */
    @Test
    public void pullDownPastTheHeaderRefreshesShortPullDoesNot() {
        PullToRefreshListView lv = listView();
        // Drag distances are set from the header's pixel height: first the finger moves half of
        // it, then three times it.
        int header = lv.getResources().getDimensionPixelSize(com.jalvitia.library.R.dimen.ptr_header_height);
        drag(lv, header / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertFalse(lv.isRefreshing());

        drag(lv, header * 3f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("down"), calls);
    }

    /**
     * Pulling up at the end asks for the next page only where the layout's ptrMode lets the end be
     * pulled.
     */
    @Test
    public void pullUpNeedsAModeThatShowsTheFooter() {
        PullToRefreshListView lv = listView();
        int header = lv.getResources().getDimensionPixelSize(com.jalvitia.library.R.dimen.ptr_header_height);
        // A negative dy moves the finger up, pulling at the list's end; in the default mode this
        // reports nothing.
        drag(lv, -header * 3f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());

        // A second list with ptrMode "both" set through the AttributeSet; calls still holds
        // nothing from the first drag.
        lv = listView(Robolectric.buildAttributeSet()
                .addAttribute(com.jalvitia.library.R.attr.ptrMode, "both").build());
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
        drag(lv, -header * 3f);
        shadowOf(Looper.getMainLooper()).idle();
        // Only "up" is reported; the earlier drag on the default list added nothing.
        assertEquals(List.of("up"), calls);
    }

    /**
     * Plays a finger: down at (100, 300), ten moves of a tenth of dy each, 10 ms apart, then up at
     * 300 + dy after 120 ms; for dy = 90 the moves reach 309, 318, and so on up to 390.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 300;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
