package com.talnetra.app.view.headerviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around the header and the pager: hands each touch to its HeaderTouchTarget first, which
 * decides whether the header takes it (the children then get a cancel) and handles it once taken.
 */
public class TouchCallbackLayout extends FrameLayout {

    private HeaderTouchTarget touchTarget;

    public TouchCallbackLayout(Context context) {
        super(context);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchTarget(HeaderTouchTarget touchTarget) {
        this.touchTarget = touchTarget;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the children get a cancel and the rest of the gesture goes to
        // onTouchEvent.
        if (touchTarget != null && touchTarget.shouldInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchTarget != null) {
            // With a target set, its answer is final and the frame's own touch handling is
            // skipped.
            return touchTarget.dispatchTouch(ev);
        }
        return super.onTouchEvent(ev);
    }
}
