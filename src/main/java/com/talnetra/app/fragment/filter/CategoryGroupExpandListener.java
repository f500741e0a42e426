/*
 * Expansion listener that CategoryFragment.initViews attaches to its expandable category list.
 */
package com.talnetra.app.fragment.filter;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final CategoryFragment fragment;
	CategoryGroupExpandListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 控制同时只展开一级类别项
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// Walks every group and collapses each one other than the group just opened; opening group
		// 2 of 4 collapses 0, 1 and 3.
		for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
			if (i != groupPosition) {
				fragment.listView.collapseGroup(i);
			}
		}
	}
}
