/*
 * Handles taps on FoundTemplateView's "more" area by calling BannerJumper.dispatchJump with an
 * empty string and an empty argument array.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class MoreClickListener implements View.OnClickListener{

	final FoundTemplateView owner;
	
	MoreClickListener(FoundTemplateView owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Parsing type needs firstBanner to be set by deliver, and a non-numeric type throws
		// NumberFormatException.
		if(Integer.parseInt(owner.firstBanner.type) == 1){
			BannerJumper.dispatchJump(owner.getContext(), "",new String[]{});
		}
		else{
			BannerJumper.dispatchJump(owner.getContext(), "",new String[]{});
		}
	}
}
