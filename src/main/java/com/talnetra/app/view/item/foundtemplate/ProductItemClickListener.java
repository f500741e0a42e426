/*
 * Opens the product detail screen for the clicked product, passing the item view's source tag and
 * the product's system code from its last deliver.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

 class ProductItemClickListener implements View.OnClickListener {
 	final ProductItemView productView;
 	ProductItemClickListener(ProductItemView productView) {
 		this.productView = productView;		
 	}
 	
 	@Override
 	public void onClick(View view) {
		IntentNavigator.openProductDetailWithActivity(productView.getContext(), productView.sourceTag, productView.product.product_sys_code);  
	}
}
