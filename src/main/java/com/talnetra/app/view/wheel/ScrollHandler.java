package com.talnetra.app.view.wheel;

import android.os.Handler;
import android.os.Message;

/**
 * Drives a WheelScroller animation by reposting itself. Each message advances the Scroller and
 * reports the change since the last step, and the same message repeats until the animation is
 * done. A finished scroll message (0) then starts justification, while a finished justify message
 * ends the scroll.
 */
class ScrollHandler extends Handler {

    final WheelScroller scroller;

    ScrollHandler(WheelScroller scroller) {
        this.scroller = scroller;
    }

    public void handleMessage(Message msg) {
        scroller.scroller.computeScrollOffset();
        int currY = scroller.scroller.getCurrY();
        // Delta is last minus current, so a Scroller moving to larger Y gives a negative distance;
        // e.g. last 40 and now 55 give -15.
        int delta = scroller.lastScrollY - currY;
        scroller.lastScrollY = currY;
        if (delta != 0) {
            scroller.callback.onScroll(delta);
        }
        // Treats a position within one pixel of the final Y as done and forces the Scroller
        // finished, so the loop stops.
        if (Math.abs(currY - scroller.scroller.getFinalY()) < 1) {
            currY = scroller.scroller.getFinalY();
            scroller.scroller.forceFinished(true);
        }
        if (!scroller.scroller.isFinished()) {
            // Reposts the same id, so a justify animation keeps running under the justify id.
            scroller.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) { // scroll message
            scroller.justify();
        } else {
            scroller.notifyFinish();
        }
    }
}
