/*
 * Opens a destination for a tapped tag, read from the view's tag object, unless the owner has
 * clicks disabled or the tag has no attributes.
 */
package com.talnetra.app.view.ui;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.TagVo;

/**
 * 单个tag被点击
 */
class TagClickListener implements View.OnClickListener {

	final CollocationTagView owner;

	TagClickListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(!owner.clickable) return;
		TagVo tag = (TagVo) v.getTag();
		if(tag.attributes == null) return;
		// Type 100 opens product detail by code. Type 101 opens the brand page with EntryType.ALL
		// when brandCode is set and not the literal "(null)", and otherwise a no-shopping product
		// page by attribute id. Other types do nothing.
		switch (tag.attributes.type) {
		case 100:
			IntentNavigator.openProductDetail(owner.context, tag.attributes.code);
			break;
		case 101:
			if (!UUtil.isEmptyOrNull(tag.brandCode) && !"(null)".equals(tag.brandCode)) {
				IntentNavigator.openBrandDetailWithCid(owner.context, tag.brandCode,EntryType.ALL.getValue());
			} else {
				IntentNavigator.openNoShoppingProduct(owner.context, tag.attributes.id);
			}
			break;
		}
	}
}
