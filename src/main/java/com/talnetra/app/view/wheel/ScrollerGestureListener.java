package com.talnetra.app.view.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a Scroller fling with Y limits spanning the full int range, then starts the
 * scroll message loop. onScroll only marks drags as handled, since WheelScroller.onTouchEvent
 * reports drag distances itself.
 */
class ScrollerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelScroller scroller;

    ScrollerGestureListener(WheelScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts at Y 0 so ScrollHandler's deltas count from this point.
        scroller.lastScrollY = 0;
        // Negating the velocity, then reading deltas as last minus current, gives a downward fling
        // positive distances, the same sign a downward drag gets in onTouchEvent.
        scroller.scroller.fling(0, scroller.lastScrollY, 0, (int) (-velocityY), 0, 0, -0x7fffffff, 0x7fffffff);
        // 0 is the scroll message id
        scroller.sendMessage(0);
        return true;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
