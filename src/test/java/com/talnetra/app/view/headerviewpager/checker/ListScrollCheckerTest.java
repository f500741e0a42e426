/*
 * Checks ListScrollChecker.shouldIntercept, which decides whether the header pager takes a down
 * touch, against a MultiColumnPullToRefreshListView before and after it has an adapter.
 */
package com.talnetra.app.view.headerviewpager.checker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListScrollCheckerTest {

    @Test
    public void headerTakesTheTouchOnlyOverAnEmptyListOrOneAtItsTop() {
        Context context = RuntimeEnvironment.getApplication();
        MultiColumnPullToRefreshListView list = new MultiColumnPullToRefreshListView(context);
        ListScrollChecker checker = new ListScrollChecker();
        long now = SystemClock.uptimeMillis();
        // A single down event at (10, 10) with no meta state is reused for both checks.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);

        // no products yet: nothing to scroll, the header may move
        assertTrue(checker.shouldIntercept(down, list));

        // products shown: a touch outside the list's bounds on screen stays with the page
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[] { "a", "b" }));
        // The list is never measured or laid out in this test; the answer changes only because an
        // adapter with two rows is set.
        assertFalse(checker.shouldIntercept(down, list));
        // recycle hands the event back to MotionEvent's pool, so it must not be touched
        // afterwards.
        down.recycle();
    }
}
