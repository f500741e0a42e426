/*
 * Back button handler that calls confirm without copying the pending cid or name into the filter,
 * so the filter is sent back unchanged by this screen.
 */
package com.talnetra.app.fragment.filter;

import android.view.View;

class CategoryCloseListener implements View.OnClickListener {
	final CategoryFragment fragment;
	CategoryCloseListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirm();
	}
}
