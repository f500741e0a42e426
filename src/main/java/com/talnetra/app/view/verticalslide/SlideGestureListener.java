package com.talnetra.app.view.verticalslide;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a scroll as handled only when it is more vertical than horizontal; e.g. distances x 3, y
 * 5 give true, while 5 and 5 give false.
 */
class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SlideLayout slideLayout;

    SlideGestureListener(SlideLayout slideLayout) {
        this.slideLayout = slideLayout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }

}
