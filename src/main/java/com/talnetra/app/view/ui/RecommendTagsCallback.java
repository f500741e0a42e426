/*
 * On success, rebuilds the owner's children: for each category with third-level entries, a title
 * TextView and then a horizontal row with one TextView per entry. Clicking an entry sets
 * owner.filterVo.cid to that entry's id and opens brand search with the owner's filter and
 * entries.
 */
package com.talnetra.app.view.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.search.RecommendCategory;
import com.talnetra.app.vo.search.RecommendCategoryWrapper;
import com.talnetra.app.vo.search.ThirdCateVo;

/**
 * Shows the brand's hot categories: a title row for each category and its third-level categories
 * as tags; a tag searches the brand again within that category.
 */
class RecommendTagsCallback implements ResultCallback<RecommendCategoryWrapper> {
	final BrandRecommendTagView owner;

	RecommendTagsCallback(BrandRecommendTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(RecommendCategoryWrapper wrapper) {
		// Cleared first, so a new result replaces the old views and a null result leaves the view
		// empty.
		owner.removeAllViews();
		if (wrapper == null || wrapper.recommendCategory == null) {
			return;
		}
		for (RecommendCategory category : wrapper.recommendCategory) {
			if (category.thirdCateList == null || category.thirdCateList.isEmpty()) {
				// A category with no third-level entries gets neither a title nor a row.
				continue;
			}
			TextView title = new TextView(owner.getContext());
			title.setText(category.name);
			// Padding is in raw pixels, not dp.
			title.setPadding(20, 16, 20, 8);
			owner.addView(title);
			LinearLayout row = new LinearLayout(owner.getContext());
			// All tags of one category sit in a single horizontal row, which does not wrap.
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (final ThirdCateVo third : category.thirdCateList) {
				TextView tag = new TextView(owner.getContext());
				tag.setText(third.keyword);
				tag.setPadding(20, 8, 20, 8);
				tag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Writes into the owner's shared filter object, so the cid stays changed
						// after the search opens; third is final, so each listener keeps its own
						// entry.
						owner.filterVo.cid = third.id;
						IntentNavigator.openBrandSearch(owner.getContext(), owner.filterVo, owner.entryVos, true);
					}
				});
				row.addView(tag);
			}
			owner.addView(row);
		}
	}

	/**
	 * A failure changes nothing; the views from the last success stay.
	 */
	@Override
	public void onFailure(int state, String msg) {
	}
}
