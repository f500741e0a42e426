/*
 * Click handler that scrolls the product detail list back to its first row with no top offset.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

class DetailTopClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.fragment.listView.setSelectionFromTop(0, 0);
	}

	final ProductDetailFragment fragment;

	DetailTopClickListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
}
