/*
 * Applies the category picked from the entry list. It records the choice on SearchProductActivity
 * and relabels the sort button. It then rebuilds the product filter from the typed keyword and the
 * activity's current sort, brand, color and category fields. Finally it refreshes the list and
 * closes the category dialog.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.tendcloud.tenddata.TCAgent;

class SearchProductCategoryClickListener implements AdapterView.OnItemClickListener {

	private final SearchProductActivity activity;

	SearchProductCategoryClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> view, View v, int index, long id) {
		EntryTypeVo entryType = activity.entryTypes.get(index);
		activity.selectedEntry = entryType;
		activity.sortButton.setLabel(entryType.getType().getTitle());

		TCAgent.onEvent(activity, entryType.getType().getTitle() + "");
		// A new filter replaces the old one, so only the fields copied below survive the category
		// change.
		activity.filter = new ProductFilterVo();
		activity.filter.keyword = activity.searchInput.getText().toString();
		activity.filter.cid = entryType.id;
		activity.selectedCid = activity.filter.cid;
		activity.filter.categoryId = activity.categoryId;
		activity.filter.color = activity.color;
		activity.filter.sortField = activity.sortField;
		activity.filter.sortType = activity.sortType;
		activity.filter.brand = activity.brandId;
		activity.filter.brandName = activity.brandName;
		if (activity.screeningFragment != null) {
			// An explicit categoryId wins; when it is empty or null, the chosen entry's id becomes
			// the fragment's root cid.
			activity.screeningFragment.setRootCid(UUtil.isEmptyOrNull(activity.categoryId) ? entryType.id : activity.categoryId);
		}
		activity.listView.startRefresh();
		activity.categoryDialog.dismiss();
	}

}
