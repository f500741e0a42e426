/*
 * Scheduled every three seconds by MoreAdvertisingView; while the user is not dragging, it
 * advances currentPage by one and posts a message so that AdvertisingHandler turns the pager.
 */
package com.talnetra.app.view.item.v4index;

/**
 * 顶部轮播图
 */
class AutoScrollTask implements Runnable {
    final MoreAdvertisingView view;

    AutoScrollTask(MoreAdvertisingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(!view.dragging){
            // A drag sets skipCount to 0, so the first tick after it only sets skipCount back to 1
            // and leaves the page alone.
            if(view.skipCount == 0){
                view.skipCount ++;
                return;
            }
            // The wrap uses pageViews.size(), which counts both edge copies. With 3 banners (5
            // pages), page 3 goes to 4, the copy of the first, and onPageSelected then maps 4 back
            // to 1.
            view.currentPage = (view.currentPage + 1) % view.pageViews.size();
            view.handler.obtainMessage().sendToTarget();
        }
    }
}
