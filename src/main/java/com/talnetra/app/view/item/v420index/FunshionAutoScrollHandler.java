/*
 * A Handler subclass; its no-argument constructor binds it to the Looper of the thread that
 * creates it. Every message it handles, whatever its contents, moves the owner's pager to
 * currentPage.
 */
package com.talnetra.app.view.item.v420index;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the pager to advertising.currentPage on the handler's thread, which lets the timer task
 * change pages without touching the view itself.
 */
class FunshionAutoScrollHandler extends Handler {

    final FunshionAdvertisingView advertising;

    FunshionAutoScrollHandler(FunshionAdvertisingView advertising) {
        this.advertising = advertising;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reads currentPage when the message is handled rather than when it is sent.
        advertising.viewPager.setCurrentItem(advertising.currentPage);
    }
}
