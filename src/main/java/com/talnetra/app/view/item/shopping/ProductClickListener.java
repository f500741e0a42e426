package com.talnetra.app.view.item.shopping;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Opens the product detail for the owner's current product code, which deliver sets.
 */
class ProductClickListener 
	implements View.OnClickListener {
	
	final CollocationItem owner;
	
	ProductClickListener(CollocationItem paramCollocationItem){
		this.owner = paramCollocationItem;
	}
	
	@Override
	public void onClick(View paramView) {
		IntentNavigator.openProductDetail(owner.getContext(), owner.product.product_code);
	}
}
