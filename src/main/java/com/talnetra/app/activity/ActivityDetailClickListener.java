/*
 * Click listener for an ActivitysDetailActivity view that opens the shopping cart through
 * IntentNavigator on any click, with the activity as the context.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ActivityDetailClickListener implements View.OnClickListener {
	final ActivitysDetailActivity activity;
	
	ActivityDetailClickListener(ActivitysDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		IntentNavigator.openShoppingCart(activity);
	}

}
