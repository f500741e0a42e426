/*
 * Opens the product detail screen for the owning CollocationItem's product code; the item must
 * have received its product through deliver first.
 */
package com.talnetra.app.view.item.shopping;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductClickListener 
	implements View.OnClickListener {
	
	final CollocationItem owner;
	
	ProductClickListener(CollocationItem owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		IntentNavigator.openProductDetail(owner.getContext(), owner.product.product_code);
	}
}
