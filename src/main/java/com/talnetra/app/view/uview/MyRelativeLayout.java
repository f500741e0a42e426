/*
 * Blocks touches to its children while a linked SideDragLayout is in any state other than Close.
 * In that state it intercepts every event, consumes it, and closes the drawer when the finger
 * lifts. setDragLayout must be called before the first touch, since both touch methods read the
 * drawer's status.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout  extends RelativeLayout {
    public MyRelativeLayout(Context context) {
        super(context);
    }
    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private SideDragLayout dl;

    public void setDragLayout(SideDragLayout dl) {
        this.dl = dl;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dl.getStatus() != SideDragLayout.Status.Close) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dl.getStatus() != SideDragLayout.Status.Close) {
            // Only ACTION_UP closes the drawer, so a press or drag on the content is swallowed
            // until the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dl.close();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
