/*
 * Decides whether a touch should be taken from a list. It is taken when the list has no adapter or
 * no items, or when the touch lands inside the list's on-screen bounds while the list shows its
 * first row at the top. shouldIntercept refills the location and bounds fields on each call, then
 * passes the touch point, made relative to the list, to isAtTop.
 */
package com.talnetra.app.view.headerviewpager.checker;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.view.extend.list.pla.lib.view.ListItemView;

/**
 * Checker for ListView scroll state. Reports whether it is scrolled up from the
 * initial position.
 *
 * @see WebViewScrollChecker
 */
public class ListScrollChecker {

    /**
     * Filled by getLocationOnScreen with the list's screen x at index 0 and y at index 1.
     */
    private final int[] location = new int[2];

    /**
     * A rectangle representing the listview's bounds on screen.
     */
    private final Rect bounds = new Rect();

    public boolean shouldIntercept(MotionEvent ev, ListItemView listView) {
        // 列表没有数据时直接返回true
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
            return true;
        }

        listView.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        // Raw event coordinates are screen-based, so the bounds are built in screen coordinates
        // too; a touch outside them yields false.
        bounds.set(x, y, x + listView.getWidth(), y + listView.getHeight());

        final int rawX = (int) ev.getRawX();
        final int rawY = (int) ev.getRawY();
        boolean intercept = false;

        // 触摸点落在ListView的区域内
        if (bounds.contains(rawX, rawY)) {
            // 判断触摸点是否拦截
            intercept = isAtTop(listView, rawX - bounds.left, rawY - bounds.top);
        }

        return intercept;
    }

    public boolean isAtTop(View view, float x, float y) {
        boolean at = true;
        // The cast requires a ListItemView; any other View throws ClassCastException.
        ListItemView listView = (ListItemView) view;
        // An empty list counts as at top. Otherwise it is at top only when position 0 is first
        // visible and its child is not above the top padding; a null first child yields false.
        if (listView.getCount() != 0) {
            if (listView.getFirstVisiblePosition() == 0) {
                final View firstVisibleChild = listView.getChildAt(0);
                at = firstVisibleChild != null && (firstVisibleChild.getTop() >= listView.getPaddingTop());
            } else {
                at = false;
            }
        }
        return at;
    }
}
