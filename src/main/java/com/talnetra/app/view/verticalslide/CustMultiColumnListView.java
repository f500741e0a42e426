/*
 * Lets a multi-column pull-to-refresh list share vertical drags with its parent. On ACTION_DOWN it
 * records the start Y and whether the first item sits at the very top. A downward move of more
 * than 2 pixels from that state releases the gesture to the parent. Every other event is kept, and
 * the parent is asked not to intercept.
 */
package com.talnetra.app.view.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;

public class CustMultiColumnListView extends MultiColumnPullToRefreshListView {

    public CustMultiColumnListView(Context context) {
        this(context, null);
    }
    
    public CustMultiColumnListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CustMultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    
    /**
     * Gesture state shared across dispatchTouchEvent calls; ACTION_DOWN resets interceptEnabled
     * and recomputes atTop.
     */
    boolean atTop = true;
    float touchStartY = 0;
    boolean interceptEnabled = true;
    
    private boolean isAtTop() {
        final boolean atTop ;
        if (getChildCount() == 0) {
            atTop = true;
        } else {
            // Unlike a padding-aware check, this allows only a 2 pixel offset from the top edge;
            // e.g. a child top of -1 counts as at the top, and -2 does not.
            atTop = getFirstVisiblePosition() == 0 && Math.abs(getChildAt(0).getTop()) < 2;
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
            // After a hand-off, moves skip the superclass, so the list does not scroll while the
            // parent handles the drag.
            if (!interceptEnabled) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return b;
            }
            if (atTop) {
                float deltaY = event.getRawY() - touchStartY;
                // Only a downward drag starting at the top hands off; upward drags stay with the
                // list. E.g. start 200 and now 202.5 give 2.5, which hands off.
                if (deltaY > 2) {
                    interceptEnabled = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return b;
                }
            }
        }
        // Reached by down, up and moves that do not hand off; the parent is kept from intercepting
        // as long as interceptEnabled holds.
        getParent().requestDisallowInterceptTouchEvent(interceptEnabled);
        b = super.dispatchTouchEvent(event);
        return b;
    }
    
}
