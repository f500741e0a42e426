/*
 * Sizes each item through its layout params rather than through offsets, so outRect stays
 * untouched and no extra spacing is added.
 */
package com.talnetra.app.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 
 * <p>
 * 调整每一项的LayoutParams：高度与父视图一致，右边距20
 * </p>
 */
class SearchProductItemDecoration extends RecyclerView.ItemDecoration {

	private final SearchProductActivity activity;

	SearchProductItemDecoration(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		try {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
			// parent.getHeight() is 0 until the RecyclerView has been laid out, and the margin of
			// 20 is in pixels.
			layoutParams.height = parent.getHeight();
			layoutParams.rightMargin = 20;
			view.setLayoutParams(layoutParams);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
