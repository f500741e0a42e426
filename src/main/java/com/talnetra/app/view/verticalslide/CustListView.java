/*
 * Lets a list share vertical drags with its parent. On each ACTION_DOWN it records the start Y and
 * whether the list is scrolled to its very top. If the gesture starts at the top and the finger
 * then moves down by more than 2 pixels, the parent may intercept for the rest of the gesture.
 * Otherwise the list asks the parent not to intercept.
 */
package com.talnetra.app.view.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talnetra.app.view.extend.list.XListView;

public class CustListView extends XListView {

    public CustListView(Context context) {
        this(context, null);
    }
    
    public CustListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CustListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    
    /**
     * Per-gesture state kept between dispatchTouchEvent calls and reset on every ACTION_DOWN.
     */
    boolean atTop = true;
    float touchStartY = 0;
    boolean interceptEnabled = true;
    
    private boolean isAtTop() {
        final boolean atTop ;
        if (getChildCount() == 0) {
            atTop = true;
        } else {
            // At the top means the first adapter position is visible and its top lies within the
            // top padding plus 2 pixels; e.g. padding 10 and child top -11 give 11 < 12, so it
            // counts as at the top.
            atTop = getFirstVisiblePosition() == 0 && Math.abs(getChildAt(0).getTop()) < getPaddingTop()+2;
        }
        return atTop;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean b = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getRawY();
            interceptEnabled = true;
            atTop = isAtTop();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE)  {
            // Once handed off, later moves return false without reaching XListView, so the list
            // itself does not scroll for the rest of the gesture.
            if (!interceptEnabled) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return b;
            }
            if (atTop) {
                float deltaY = event.getRawY() - touchStartY;
                // A positive delta means the finger moved down; e.g. start 300 and now 303 give 3
                // > 2, so the parent takes the gesture.
                if (deltaY > 2) {
                    interceptEnabled = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return b;
                }
            }
        }
        // Down, up and kept moves all reach here, and the parent is barred from intercepting while
        // interceptEnabled is true.
        getParent().requestDisallowInterceptTouchEvent(interceptEnabled);
        b = super.dispatchTouchEvent(event);
        return b;
    }
    
}
