/*
 * A ViewPager whose two touch entry points are gated by one flag, true by default.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages can be turned by a swipe only while swiping is enabled; setCurrentItem
 * works either way.
 */
public class SwipeEnableViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public SwipeEnableViewPager(Context context) {
        super(context);
    }

    public SwipeEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: while disabled the superclass never sees the event and false is
        // returned, so the touch is left to children or the parent.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
