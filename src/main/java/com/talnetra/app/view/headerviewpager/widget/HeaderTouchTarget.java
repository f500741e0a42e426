package com.talnetra.app.view.headerviewpager.widget;

import android.view.MotionEvent;

/**
 * This interface is touch target for the header viewpager.
 * 
 */
public interface HeaderTouchTarget {
    /**
     * Decides whether the header pager should take this touch event.
     */
    public boolean shouldInterceptTouch(MotionEvent ev);

    public boolean dispatchTouch(MotionEvent ev);
}
