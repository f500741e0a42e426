/*
 * Moves a FunshionAdvertisingView carousel on by one page per tick. It reads and writes the view's
 * userScrolling, skipTicks, currentPage and pageViews fields directly. The page index is computed
 * here, and then an empty message goes to the view's handler to apply the change.
 */
package com.talnetra.app.view.item.v420index;

/**
 * Timer tick that moves to the next page unless the user is dragging.
 */
class FunshionAutoScrollTask implements Runnable {

    final FunshionAdvertisingView advertising;

    FunshionAutoScrollTask(FunshionAdvertisingView advertising) {
        this.advertising = advertising;
    }

    @Override
    public void run() {
        if (!advertising.userScrolling) {
            // The first tick after a reset is skipped, so the page never changes on the first
            // tick.
            if (advertising.skipTicks == 0) {
                advertising.skipTicks++;
            }
            else {
                // Wraps around, e.g. with 3 pages it goes 2 -> 0; an empty pageViews would throw
                // here.
                advertising.currentPage = (advertising.currentPage + 1) % advertising.pageViews.size();
                // currentPage is updated before this send, so the new index is already in place
                // when the message is sent.
                advertising.handler.obtainMessage().sendToTarget();
            }
        }
    }

}
