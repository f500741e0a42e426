/*
 * Opens the target of one product slot of FoundTemplateView. The owner's firstBanner is read when
 * the slot is tapped, and its data is passed to BannerJumper.dispatchJump.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

/**
 * 商品的点击
 */
class ItemClickListener implements View.OnClickListener{

	final FoundTemplateView owner;
	
	/**
	 * Slot index, 0 to 4, into firstBanner.config.
	 */
	final int configIndex;
	
	ItemClickListener(FoundTemplateView owner, int configIndex) {
		super();
		this.owner = owner;
		this.configIndex = configIndex;
	}
	@Override
	public void onClick(View v) {
		// type is a string. A value of 1 sends only the child's temp_id, any other number also
		// sends the banner id and the child's name, and a non-numeric type throws
		// NumberFormatException.
		if(Integer.parseInt(owner.firstBanner.type) == 1){
			BannerJumper.dispatchJump(owner.getContext(), "",
					owner.firstBanner.config[configIndex].temp_id
					);
		}
		else{
			BannerJumper.dispatchJump(owner.getContext(), "",
					owner.firstBanner.id,
					owner.firstBanner.config[configIndex].name,owner.firstBanner.config[configIndex].temp_id);
		}
	}
}
