/*
 * Reacts to adapter changes for HorizontalListView. A change sets dataChanged under the view's
 * lock, while invalidation resets the view. Both cases then redraw the view and request a new
 * layout.
 */
package com.talnetra.app.view.extend.list;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
