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
class SearchProductItemDecoration extends android.support.v7.widget.du {

	private final SearchProductActivity activity;

	SearchProductItemDecoration(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Rect outRect, View view, RecyclerView parent, android.support.v7.widget.ei state) {
		try {
			android.support.v7.widget.dw layoutParams = (android.support.v7.widget.dw) view.getLayoutParams();
			layoutParams.height = parent.getHeight();
			layoutParams.rightMargin = 20;
			view.setLayoutParams(layoutParams);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
