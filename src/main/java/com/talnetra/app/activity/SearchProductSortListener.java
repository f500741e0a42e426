/*
 * Maps the four tab-bar callbacks to sort choices or the filter drawer. Each sort choice is
 * written to both activity.filter and the activity's own sortField and sortType, which later
 * rebuilt filters copy. The list then refreshes, and the same tab index is selected on the other
 * bar of filterTabBar and topTabBar so both bars agree.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ViewAttachListener;
import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

class SearchProductSortListener implements ViewAttachListener {

	private final SearchProductActivity activity;

	SearchProductSortListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void attachView(View v) {
		activity.filter.sortField = "3";
		activity.filter.sortType = "0";
		activity.sortField = "3";
		activity.sortType = "0";
		activity.listView.startRefresh();
		if (v.equals(activity.filterTabBar)) {
			activity.topTabBar.setTabBtnClick(0);
		} else {
			activity.filterTabBar.setTabBtnClick(0);
		}
	}

	@Override
	public void attachViewWithTitle(View v, String data) {
		activity.filter.sortField = "1";
		// The sort direction here comes from the tab's data string.
		activity.filter.sortType = data;
		activity.sortField = "1";
		activity.listView.startRefresh();
		if (v.equals(activity.filterTabBar)) {
			activity.topTabBar.setTabBtnClick(2);
		} else {
			activity.filterTabBar.setTabBtnClick(2);
		}
	}

	@Override
	public void detachView(View v) {
		// Only sortField changes here, so the previous sortType carries over.
		activity.filter.sortField = "2";
		activity.sortField = "2";
		activity.listView.startRefresh();
		if (v.equals(activity.filterTabBar)) {
			activity.topTabBar.setTabBtnClick(1);
		} else {
			activity.filterTabBar.setTabBtnClick(1);
		}
	}

	@Override
	public void recycleView(View v) {
		// The drawer opens only when both views exist.
		if (activity.filterContainer != null && activity.drawerLayout != null) {
			activity.drawerLayout.openDrawer(activity.filterContainer);
			TCAgent.onEvent(activity, StatEvents.filterClick);
		}
	}

}
