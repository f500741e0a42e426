/*
 * Click handler that opens brand details using the brand_code of the owner's banner, read when the
 * click happens.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BrandLogoClickListener implements View.OnClickListener {
	
	final BrandLogoView owner;

	BrandLogoClickListener(BrandLogoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openBrandDetail(owner.getContext(), owner.banner.brand_code);
	}

}
