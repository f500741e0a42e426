/*
 * Runs a product search when the keyboard's search action fires. A non-empty keyword is saved to
 * the search cache and added to the keyword chips, and the screening fragment is flagged for
 * refresh when the keyword changed. The filter is then rebuilt from the activity's sort, brand,
 * color and category fields with the new keyword, and the list restarts.
 */
package com.talnetra.app.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talnetra.app.cache.FileCache;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductFilterVo;
import com.tendcloud.tenddata.TCAgent;

class SearchProductEditorListener implements TextView.OnEditorActionListener {

	private final SearchProductActivity activity;

	SearchProductEditorListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.hideKeyboard();
			// 进行搜索操作的方法实现
			String keywordTxt = activity.searchInput.getText().toString();
			if (!UUtil.isEmptyOrNull(keywordTxt)) {
				FileCache.saveSearch(keywordTxt + "", 2);
				activity.searchInput.setVisibility(View.GONE);
				activity.recyclerView.setVisibility(View.VISIBLE);
				activity.addKeywords(keywordTxt);
				// This check must run before the filter is replaced below, because it reads the
				// previous search's keyword; activity.filter must already be non-null here.
				if (!keywordTxt.equals(activity.filter.keyword)) {
					if (activity.screeningFragment != null) {//如果改变了
						activity.initialFlag = true;
						activity.screeningFragment.setNeedsRefresh(activity.initialFlag);
					}
				}
			} else {
				// Clearing a previous keyword also counts as a change, so the fragment is told to
				// refresh.
				if (!UUtil.isEmptyOrNull(activity.filter.keyword)) {
					activity.initialFlag = true;
					if (activity.screeningFragment != null) {
						activity.screeningFragment.setNeedsRefresh(activity.initialFlag);
					}
				}
			}
			activity.filter = new ProductFilterVo();
			activity.filter.cid = activity.selectedCid;
			activity.filter.sortType = activity.sortType;
			activity.filter.sortField = activity.sortField;
			activity.filter.brand = activity.brandId;
			activity.filter.color = activity.color;
			activity.filter.categoryId = activity.categoryId;
			TCAgent.onEvent(activity, StatEvents.keyword, keywordTxt);
			activity.filter.keyword = keywordTxt;
			activity.listView.startRefresh();
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
