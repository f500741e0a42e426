/*
 * Confirm button handler that writes the pending choice into the shared ProductFilterVo and then
 * closes the picker through confirm.
 */
package com.talnetra.app.fragment.filter;

import android.util.Log;
import android.view.View;

import com.talnetra.app.util.UUtil;

class CategoryConfirmListener implements View.OnClickListener {
	final CategoryFragment fragment;
	CategoryConfirmListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// categoryName is empty only if no row was tapped. With no old id and no pick, the initial
		// name and the argument cid are kept. With an old id but no pick, the filter's own name is
		// kept. Any pick stores its cid.
		if (UUtil.isEmptyOrNull(fragment.oldCid) && UUtil.isEmptyOrNull(fragment.categoryName)) {
			fragment.categoryName = fragment.initialCategoryName;
			fragment.filter.cid = fragment.cid;
		} else if (UUtil.isEmptyOrNull(fragment.categoryName) && !UUtil.isEmptyOrNull(fragment.oldCid)) {
			fragment.categoryName = fragment.filter.categoryName;
		} else {
			fragment.filter.cid = fragment.cid;
		}
		fragment.filter.categoryName = fragment.categoryName;
		Log.e("e", "cid = " + fragment.filter.cid + "; categoryName = " + fragment.categoryName);
		fragment.confirm();
	}
}
