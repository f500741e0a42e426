/*
 * Shows the questions fragment's top button once the first visible row index reaches 10 and hides
 * it for indexes 0 to 9; scroll state changes are ignored.
 */
package com.talnetra.app.fragment.product;

import android.view.View;
import android.widget.AbsListView;

class QuestionsScrollListener implements AbsListView.OnScrollListener {
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.topButton.setVisibility(firstVisibleItem >= 10 ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	final ProductQuestionsFragment fragment;

	QuestionsScrollListener(ProductQuestionsFragment fragment) {
		this.fragment = fragment;
	}
}
