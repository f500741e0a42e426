/*
 * Runnable that refreshes the list's pinned section view when it runs, so the refresh can be
 * posted and done later.
 */
package com.talnetra.app.view.extend.list;

class PinnedUpdateRunnable implements Runnable {
    final PinnedSectionXListView listView;

    PinnedUpdateRunnable(PinnedSectionXListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.refreshPinnedView();
    }
}
