package com.talnetra.app.view.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns touch input and Scroller animations into scroll distances for a ScrollCallback. Drags are
 * reported straight from onTouchEvent, while flings go through the gesture detector into the
 * Scroller. ScrollHandler steps animations using Handler messages 0 for scroll and 1 for justify.
 * When a scroll animation ends, justify asks the callback to align and runs a justify pass, and
 * the end of that pass calls notifyFinish. isScrolling pairs each onStart with one onFinish.
 */
public class WheelScroller {
    /**
     * ScrollHandler and ScrollerGestureListener use the literal 0 for the scroll id, so these
     * values must stay in step with them.
     */
    private final int scrollMessageId = 0;
    private final int justifyMessageId = 1;
    private Context context;
    Scroller scroller;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so this object must be
     * built on a thread that has one.
     */
    Handler handler = new ScrollHandler(this);
    /**
     * Last Scroller Y that was reported, reset to 0 at each scroll or fling start and updated by
     * ScrollHandler.
     */
    int lastScrollY;
    private float lastTouchY;
    private GestureDetector gestureDetector;
    ScrollCallback callback;
    private boolean isScrolling;
    
    public WheelScroller(Context context, ScrollCallback scrollCallback) {
        // gestureListener is already set here, because all field initializers run before the
        // constructor body, wherever they appear.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.callback = scrollCallback;
        this.context = context;
    }
    
    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollerGestureListener(this);
    
    /**
     * Clears pending scroll and justify messages first, so only one stepping loop runs at a time.
     */
    void sendMessage(int what) {
        removeMessages();
        handler.sendEmptyMessage(what);
    }
    
    private void removeMessages() {
        handler.removeMessages(scrollMessageId);
        handler.removeMessages(justifyMessageId);
    }
    
    /**
     * If the callback starts a scroll, that posts message 0, which the sendMessage below replaces
     * with message 1. The same animation then runs under the justify id and ends in notifyFinish
     * instead of another justify.
     */
    final void justify() {
        callback.onJustify();
        sendMessage(justifyMessageId);
    }
    
    private void notifyStart() {
        if (!isScrolling) {
            isScrolling = true;
            callback.onStart();
        }
    }
    
    public void stop() {
        scroller.forceFinished(true);
    }

    /**
     * A time of 0 selects 400 ms; the Scroller animates from 0 to distance while lastScrollY
     * restarts at 0.
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        if (time == 0) {
            time = 400;
        }
        scroller.startScroll(0, 0, 0, distance, time);
        sendMessage(scrollMessageId);
        notifyStart();
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Distance since the last reported move, truncated to int. lastTouchY moves only
                // when the distance is nonzero, so small moves add up; e.g. 100 to 100.6 reports
                // nothing, then 101.2 reports 1.
                final int currentTouchY = (int) (event.getY() - lastTouchY);
                if (currentTouchY != 0) {
                    notifyStart();
                    callback.onScroll(currentTouchY);
                    lastTouchY = event.getY();
                }
                
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A touch down halts any running animation and drops pending messages, stopping
                // the wheel under the finger.
                scroller.forceFinished(true);
                removeMessages();
                break;
            default:
                break;
        }
        
        // An UP that the detector does not report as handled, such as one with no fling, triggers
        // justify so the wheel settles.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        
        // Every event is consumed, so the wheel keeps receiving the whole gesture.
        return true;
    }
    
    void notifyFinish() {
        if (isScrolling) {
            callback.onFinish();
            isScrolling = false;
        }
    }
    
    
}
