/*
 * Click listener that passes the clicked view straight to AddReceviceAddressActivity.submit.
 */
package com.talnetra.app.activity;

import android.view.View;

class AddressClickListener implements View.OnClickListener {
	final AddReceviceAddressActivity activity;
	
	AddressClickListener(AddReceviceAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.submit(view);
	}

}
