/*
 * Runnable posted by BrandsFragment.onReload. It starts the brand list's refresh once the delay
 * has passed.
 */
package com.talnetra.app.fragment.brand;

class DelayedRefreshTask implements Runnable {
    final BrandsFragment fragment;

    DelayedRefreshTask(BrandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.startRefresh();
    }
}
