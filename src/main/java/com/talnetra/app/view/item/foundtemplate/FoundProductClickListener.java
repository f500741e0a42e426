/*
 * Opens the product detail for one product slot of a timed-promotion view, passing the activity id
 * and the product's system code.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class FoundProductClickListener implements View.OnClickListener {
	final FoundItemType10View owner;
	final int index;

	FoundProductClickListener(FoundItemType10View owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Both values come from config[0] at click time; index is the slot number set in deliver,
		// so it is below productList's size.
		IntentNavigator.openProductDetailWithActivity(owner.getContext(), owner.layoutVo.config[0].id, owner.layoutVo.config[0].productList.get(index).product_sys_code);
	}
}
