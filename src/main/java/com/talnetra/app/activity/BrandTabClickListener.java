/*
 * Tab click listener for ActivitysBrandDetail. The clicked view's tag holds its tab index, which
 * picks the fragment to show from brandFragments and then marks that tab as selected.
 */
package com.talnetra.app.activity;

import android.support.v4.app.Fragment;
import android.view.View;

class BrandTabClickListener implements View.OnClickListener {
	final ActivitysBrandDetail detail;

	BrandTabClickListener(ActivitysBrandDetail detail) {
		this.detail = detail;
	}

	public void onClick(View v) {
		// The tag must be set to an Integer; a null tag throws NullPointerException on unboxing.
		int position = (Integer) v.getTag();
		Fragment fragment = detail.brandFragments.get(position);
		detail.showFragment(fragment);
		detail.selectTab(position);
	}
}
