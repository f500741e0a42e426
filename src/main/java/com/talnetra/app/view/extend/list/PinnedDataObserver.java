/*
 * Refreshes the pinned section view of PinnedSectionXListView whenever its adapter reports that
 * data changed or became invalid.
 */
package com.talnetra.app.view.extend.list;

import android.database.DataSetObserver;

class PinnedDataObserver extends DataSetObserver {
    final PinnedSectionXListView listView;

    PinnedDataObserver(PinnedSectionXListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.refreshPinnedView();
    }

    @Override
    public void onInvalidated() {
        listView.refreshPinnedView();
    }
}
