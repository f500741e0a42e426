/*
 * Click handler that jumps the questions list back to its first row, with no offset from the top.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

class QuestionsTopClickListener implements View.OnClickListener {
	@Override
	public void onClick(View arg0) {
		fragment.listView.setSelectionFromTop(0, 0);
	}

	final ProductQuestionsFragment fragment;

	QuestionsTopClickListener(ProductQuestionsFragment fragment) {
		this.fragment = fragment;
	}
}
