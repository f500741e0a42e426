/*
 * Runnable that, when run, calls refresh on the presenter of MyProductWishActivity.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.g.wishlist.WishListPresenter;

class WishRefreshTask implements Runnable {
    final MyProductWishActivity activity;

    WishRefreshTask(MyProductWishActivity myProductWishActivity) {
        this.activity = myProductWishActivity;
    }

    public void run() {
        this.activity.presenter.refresh();
    }
}
