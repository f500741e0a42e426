/*
 * Sends a tap to BannerJumper using the jump type of the first config entry of the view's current
 * layout.
 */
package com.talnetra.app.view.item.discover;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class FoundLayoutClickListener implements View.OnClickListener {

	final FoundLayoutView view;
	
	FoundLayoutClickListener(FoundLayoutView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		BannerJumper.dispatchJump(view.getContext(), view.layout.config[0].jump.type);
	}
}
