/*
 * Receives the ticks posted by AutoScrollTask and moves the pager to view.currentPage with
 * animation, on the thread that built the view; the message carries no data.
 */
package com.talnetra.app.view.item.v4index;

import android.os.Handler;
import android.os.Message;

/**
 * 顶部轮播图
 */
class AdvertisingHandler extends Handler {
    final MoreAdvertisingView view;

    AdvertisingHandler(MoreAdvertisingView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.viewPager.setCurrentItem(view.currentPage);
    }
}
