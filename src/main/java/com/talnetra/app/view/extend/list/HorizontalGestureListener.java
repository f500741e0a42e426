/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling events pass straight
 * to the list view. A scroll adds its distance to nextX under the view's lock and requests a
 * layout. Taps and long presses are hit-tested against each child on screen and report the adapter
 * position leftViewIndex + 1 + child index.
 */
package com.talnetra.app.view.extend.list;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * Compares the event's raw screen coordinates with the child's on-screen rectangle, so both
     * sides use screen coordinates rather than coordinates local to the list.
     */
    private boolean isPointInView(MotionEvent e, View view) {
        Rect r = new Rect();
        int loc[] = new int[2];

        view.getLocationOnScreen(loc);
        int left = loc[0];
        int width = view.getWidth();
        int top = loc[1];
        int height = view.getHeight();

        r.set(left, top, (left + width), (top + height));

        return r.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = listView.getChildAt(i);
            if (isPointInView(e, childView)) {
                if (listView.onItemLongClickListener != null)
                    listView.onItemLongClickListener.onItemLongClick(listView, childView, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
                break;
            }
        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        synchronized (listView) {
            // distanceX is cast to int per event, so any fractional part of each event's distance
            // is dropped.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isPointInView(e, child)) {
                if (listView.onItemClickListener != null)
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));

                if (listView.onItemSelectedListener != null)
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));

                break;
            }
        }
        // Returns true even when no child was hit, so the tap is always consumed.
        return true;
    }
}
