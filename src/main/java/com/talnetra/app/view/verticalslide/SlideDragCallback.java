/*
 * A ViewDragHelper callback for SlideLayout's top and bottom panels. It captures any child and
 * keeps each panel from crossing the zero line in its own direction. Each move is damped to one
 * third. Every position change is reported to slideLayout with a panel code, and each release
 * passes the vertical velocity to finishDrag.
 */
package com.talnetra.app.view.verticalslide;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SlideDragCallback extends ViewDragHelper.Callback {

    final SlideLayout slideLayout;

    SlideDragCallback(SlideLayout slideLayout) {
        this.slideLayout = slideLayout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // ViewDragHelper starts a vertical drag only when this range is above zero, so any
        // positive value enables it.
        return 1;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // The top view may not move below 0, and the bottom view may not move above 0.
        if (child == slideLayout.topView) {
            if (top > 0) {
                top = 0;
            }
        } else if (child == slideLayout.bottomView) {
            if (top < 0) {
                top = 0;
            }
        }
        // Applies a third of the requested move; e.g. the current top is -90 and the clamped
        // target is -30, giving -90 + 60/3 = -70.
        return child.getTop() + (top -child.getTop())/3;
    }
    
    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Code 2 is passed for the bottom view and 1 for any other view.
        final int y = changedView == slideLayout.bottomView ? 2 : 1;
        slideLayout.dispatchScrollTop(y, top);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        slideLayout.finishDrag(releasedChild, yvel);
    }   // end onViewReleased()
    
    
    
    
}
