/*
 * Click handler for the brand collection empty state whose onClick has an empty body, so a click
 * does nothing.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class FragmentCollectionBrandEmptyListener implements ClickCallback {
	final FragmentCollectionBrand brand;
	FragmentCollectionBrandEmptyListener(FragmentCollectionBrand brand) {
		this.brand = brand;
	}

	@Override
	public void onClick(View v) {
	}

}
