/*
 * Reacts to adapter changes. onChanged sets dataChanged while holding the list's lock, the same
 * lock onScroll uses for nextX; onInvalidated resets the list. Both then redraw and request
 * layout.
 */
package com.talnetra.app.view.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
	final MyHorizontalListView listView;
	HorizontalListDataObserver(MyHorizontalListView mHorizontalList){
		listView = mHorizontalList;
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
