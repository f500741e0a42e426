/*
 * Handles taps on a group row of the category list, such as the leading 全部 entry, that has no
 * sub-categories.
 */
package com.talnetra.app.fragment.filter;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CategoryFragment fragment;

	CategoryGroupClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 当类别项无子项时，选择该类别项
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (fragment.adapter != null && fragment.adapter.getCatalogue(groupPosition).subs == null) {
			fragment.cid = fragment.adapter.getCatalogue(groupPosition).getTemp_id();
			// A non-empty categoryName makes CategoryConfirmListener take this cid on confirm.
			fragment.categoryName = fragment.initialCategoryName;
			fragment.adapter.setSelectedTempId(fragment.cid);
			fragment.adapter.notifyDataSetChanged();
			Log.e("e", "====onGroupClick======categoryName = " + fragment.categoryName + " /n cid = " + fragment.cid);
		}
		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}
}
