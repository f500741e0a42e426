/*
 * Click handler bound to the top button; it scrolls the questions list to row 0 with a zero top
 * offset.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

class QuestionsFooterTopListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		fragment.listView.setSelectionFromTop(0, 0);
	}

	final ProductQuestionsFragment fragment;

	QuestionsFooterTopListener(ProductQuestionsFragment fragment) {
		this.fragment = fragment;
	}
}
