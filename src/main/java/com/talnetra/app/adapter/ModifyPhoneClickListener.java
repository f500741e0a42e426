/*
 * Opens the mobile-binding screen with an empty argument through the ProductAdapter's context when
 * a tip row is tapped.
 */
package com.talnetra.app.adapter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ModifyPhoneClickListener implements View.OnClickListener 
{
	final ProductAdapter adapter;
	
	ModifyPhoneClickListener(ProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openMobileBinding(adapter.appContext, "");
	}
}
