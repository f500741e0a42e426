/*
 * Handles a tap on a sub-category row. It stores the row's temp id as the pending cid, builds the
 * display name and marks the row selected in the adapter. None of this reaches the filter until
 * CategoryConfirmListener runs.
 */
package com.talnetra.app.fragment.filter;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {
	final CategoryFragment fragment;
	CategoryChildClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		fragment.cid = fragment.adapter.getCatalogue(groupPosition).subs[childPosition].getTemp_id();
		// The name is initialCategoryName plus the group name, and also the child name unless the
		// child is the inserted 全部 (all) row. Group "Tops" with child "Shirts" gives initial + "
		// Tops Shirts"; with child 全部 it gives initial + " Tops".
		fragment.categoryName = fragment.initialCategoryName + " " +
				("全部".equals(fragment.adapter.getCatalogue(groupPosition).subs[childPosition].name) ?
				fragment.adapter.getCatalogue(groupPosition).name :
				fragment.adapter.getCatalogue(groupPosition).name + " " + fragment.adapter.getCatalogue(groupPosition).subs[childPosition].name);
		Log.e("e", "====onChildClick======categoryName = " + fragment.categoryName + " /n cid = " + fragment.cid);
		fragment.adapter.setSelectedTempId(fragment.cid);
		fragment.adapter.notifyDataSetChanged();
		// Returning false leaves the click unconsumed, so the list's own handling still runs.
		return false;
	}
}
