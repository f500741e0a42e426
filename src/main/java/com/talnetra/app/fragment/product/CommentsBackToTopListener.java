/*
 * Click handler that jumps the fragment's comment list back to its first row, with no offset from
 * the top.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

class CommentsBackToTopListener implements View.OnClickListener {
	@Override
	public void onClick(View arg0) {
		fragment.listView.setSelectionFromTop(0, 0);
	}

	final ProductCommentsFragment fragment;

	CommentsBackToTopListener(ProductCommentsFragment fragment) {
		this.fragment = fragment;
	}
}
