/*
 * Click handler that opens collocation details for one entry of the owner's banner collocation
 * list, and also passes every id in that list.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BannerCollocationClickListener implements View.OnClickListener {
	
	final BrandAreaItemView owner;
	/**
	 * The index is looked up in the owner's list at click time.
	 */
	final int index;

	BannerCollocationClickListener(BrandAreaItemView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openCollocationDetails(
				owner.getContext(), 
				"", "", 
				owner.banner.collocation_list[index].id, 
				null, "", 
				owner.collectIds(owner.banner.collocation_list), null);
	}

}
