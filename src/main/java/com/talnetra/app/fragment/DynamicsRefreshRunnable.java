package com.talnetra.app.fragment;

/**
 * Starts the dynamics list's refresh when run, so the call can be posted and carried out later.
 */
class DynamicsRefreshRunnable implements Runnable {
    final DynamicsFragment fragment;

    DynamicsRefreshRunnable(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.listView.startRefresh();
    }
}
