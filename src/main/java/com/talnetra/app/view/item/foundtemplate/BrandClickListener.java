/*
 * Opens a brand's detail page for the brand code of the BrandItemView's delivered data, passing an
 * empty string as the name.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BrandClickListener implements View.OnClickListener {

	final BrandItemView owner;

	BrandClickListener(BrandItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) 
	{
		IntentNavigator.openBrandDetailAliasWithName(owner.getContext(), owner.data.brand_code, "");
	}
}
