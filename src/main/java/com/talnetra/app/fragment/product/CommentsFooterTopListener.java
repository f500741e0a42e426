/*
 * Click handler bound to the top button; it scrolls the comments list to row 0 with a zero top
 * offset.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

class CommentsFooterTopListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		fragment.listView.setSelectionFromTop(0, 0);
	}

	final ProductCommentsFragment fragment;

	CommentsFooterTopListener(ProductCommentsFragment fragment) {
		this.fragment = fragment;
	}
}
