/*
 * Shows contentContainer only while a search is pending and the list has scrolled past its first
 * two items, and hides it otherwise; scroll-state changes are ignored.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.extend.list.pla.lib.widget.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener;

class SearchProductScrollListener implements OnItemEventListener {

	private final SearchProductActivity activity;

	SearchProductScrollListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(ListItemView view, int scrollState) {

	}

	@Override
	public void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚动到第二项之后才显示该视图
		if (firstVisibleItem >= 2 && activity.searchPending) {
			activity.contentContainer.setVisibility(View.VISIBLE);
		} else {
			activity.contentContainer.setVisibility(View.GONE);
		}
	}

}
