/*
 * On a tap, records a brand-click analytics event labelled with the banner's brand code, then
 * opens that brand's detail page with the item's link.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

class BannerItemClickListener implements View.OnClickListener 
{
	final BannerItemView owner;

	BannerItemClickListener(BannerItemView owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) 
	{
		TCAgent.onEvent(owner.getContext(), StatEvents.brandClick, owner.banner.brand_code);
		IntentNavigator.openBrandDetailWithCid(owner.getContext(), owner.banner.brand_code, owner.link);
	}
}
