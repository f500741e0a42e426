/*
 * Runnable that tells CollocationModelFragment's list view to start refreshing when it runs.
 */
package com.talnetra.app.fragment;

class ModelRefreshTask implements Runnable {
    final CollocationModelFragment owner;

    ModelRefreshTask(CollocationModelFragment f) {
        owner = f;
    }

    @Override
    public void run() {
        owner.listView.startRefresh();
    }
}
