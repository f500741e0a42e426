/*
 * Runnable that tells CollocationTypeFragment's list view to start refreshing when it runs.
 */
package com.talnetra.app.fragment;

class TypeRefreshTask implements Runnable {
    final CollocationTypeFragment owner;

    TypeRefreshTask(CollocationTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.startRefresh();
    }
}
