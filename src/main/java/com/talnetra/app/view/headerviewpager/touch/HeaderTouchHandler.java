/*
 * Turns a touch stream into header drag callbacks on a HeaderDragListener. interceptTouchEvent
 * watches down and move events and sets dragging once a mostly vertical move goes the way
 * headerAtTop allows. handleTouchEvent then reports drag moves and a final drag end with fling
 * data from a VelocityTracker. Both methods share the touch state fields, which reset clears on up
 * or cancel. Before dragging starts, handleTouchEvent passes events back to interceptTouchEvent
 * with the last recorded headerOffset.
 */
package com.talnetra.app.view.headerviewpager.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Handler for touch events that drive the dragging of the header pager.
 */
public class HeaderTouchHandler {

    /**
     * True if the touch is down and the data of this touching needs to be
     * handled.
     */
    private boolean touchActive;

    /**
     * True if the dragging is started.
     */
    private boolean dragging;

    /**
     * True if the header is placed at the top. False if the header is placed at
     * the bottom.
     */
    private boolean headerAtTop = true;

    /**
     * Touch slop for scrolling.
     */
    private int touchSlop;

    /**
     * Minimum velocity for fling.
     */
    private int minFlingVelocity;

    /**
     * Maximum velocity for fling.
     */
    private int maxFlingVelocity;

    /**
     * Y coordinate of the down MotionEvent.
     */
    private float downY;

    /**
     * X coordinate of the down MotionEvent.
     */
    private float downX;

    /**
     * Y coordinate of the last MotionEvent.
     */
    private float lastY;

    /**
     * The offset last passed to interceptTouchEvent; handleTouchEvent reuses it while no drag has
     * started.
     */
    private int headerOffset;

    private VelocityTracker velocityTracker;

    private HeaderDragListener listener;

    private HeaderTouchHandler() {

    }

    public HeaderTouchHandler(Context context, HeaderDragListener listener) {
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        this.listener = listener;
    }

    /**
     * Sets lastY and downY to -1 as markers for "no value". handleTouchEvent treats a lastY of -1
     * as no previous move, and interceptTouchEvent needs downY above 0 to start a drag. The
     * tracker is recycled, so the next gesture obtains a new one.
     */
    private void reset() {
        dragging = false;
        touchActive = false;
        lastY = -1;
        downY = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public float getDownY() {
        return downY;
    }

    public void setHeaderAtTop(boolean headerAtTop) {
        this.headerAtTop = headerAtTop;
    }

    /**
     * Handles the touch events once the dragging has started and consumes all
     * of them.
     */
    @SuppressWarnings("deprecation")
    public boolean handleTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
        }

        // Until dragging starts, each event goes through the interception logic and is consumed
        // here, never reaching the switch below.
        if (touchActive) {
            if (!dragging) {
                interceptTouchEvent(ev, headerOffset);
                return true;
            }
            // For moves, lastY is not set here but in the MOVE case, after the difference is
            // computed.
            if (ev.getAction() != MotionEvent.ACTION_MOVE) {
                lastY = ev.getY();
            }
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final int pointerCount = ev.getPointerCount();

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    boolean fling = false;
                    float velocity = 0;
                    if (action == MotionEvent.ACTION_UP) {
                        final VelocityTracker tracker = velocityTracker;
                        final int pointerId = ev.getPointerId(0);
                        // Units of 1000 give pixels per second, capped at maxFlingVelocity. The
                        // gesture is a fling when the speed's magnitude exceeds minFlingVelocity.
                        // A cancel ends the drag with no fling and a velocity of 0.
                        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        velocity = tracker.getYVelocity(pointerId);
                        fling = Math.abs(velocity) > minFlingVelocity;
                    }
                    listener.onDragEnd(fling, velocity);
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final VelocityTracker tracker = velocityTracker;
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int index = ev.getActionIndex();
                final int id1 = ev.getPointerId(index);
                final float x1 = tracker.getXVelocity(id1);
                final float y1 = tracker.getYVelocity(id1);
                // Multiplies the lifted pointer's velocity by each remaining pointer's velocity,
                // per axis. A negative sum means they move in opposing directions, and the tracker
                // is then cleared.
                for (int i = 0; i < pointerCount; i++) {
                    if (i == index) {
                        continue;
                    }

                    final int id2 = ev.getPointerId(i);
                    final float x = x1 * tracker.getXVelocity(id2);
                    final float y = y1 * tracker.getYVelocity(id2);

                    final float dot = x + y;
                    if (dot < 0) {
                        tracker.clear();
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float nowY = ev.getY();
                if (dragging && nowY != lastY) {
                    float diff = 0;
                    // Example: lastY 100 and nowY 88 give a diff of -12, an upward move. Right
                    // after a reset lastY is -1, so the first move reports 0.
                    if (lastY != -1) {
                        diff = nowY - lastY;
                    }
                    listener.onDragMove(nowY, diff);
                    lastY = nowY;
                }
                break;
            }
        }
        return true; // we will eat all the events that are not handled.
    }

    /**
     * Returns whether the touch event should be intercepted as a header drag.
     */
    public boolean interceptTouchEvent(MotionEvent ev, int headerOffset) {
        this.headerOffset = headerOffset;

        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reads as (onTouch && !headerAtTop) || headerAtTop, so onTouch runs on every
                // down. A down is recorded when the header is at top, or when it is at the bottom
                // and onTouch returns true.
                if (listener.onTouch(ev) && !headerAtTop || headerAtTop) {
                    // With the header at top, a down above headerOffset is ignored, and downX and
                    // downY keep their old values.
                    if (headerAtTop && y < headerOffset) {
                        return dragging;
                    }
                    downX = x;
                    downY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    listener.onDragEnd(false, 0);
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY > 0 && !dragging) {
                    final float yDiff = y - downY;
                    final float xDiff = x - downX;

                    // With the header at the bottom, a drag needs a downward move beyond
                    // touchSlop; with it at top, any upward move qualifies. Example: down at y 300
                    // and a move to y 280 with x changed by 5, header at top. yDiff is -20 and 20
                    // exceeds 5, so dragging starts and onDragStart gets 280.
                    if ((!headerAtTop && yDiff > touchSlop)
                            || (headerAtTop && yDiff < 0)) {
                        final float adiff = Math.abs(yDiff);
                        final float bdiff = Math.abs(xDiff);
                        if (adiff > bdiff) {
                            dragging = true;
                            listener.onDragStart(y);
                        }
                    }
                }
                break;
        }

        return dragging;
    }

    public float getLastY() {
        return lastY;
    }
}
