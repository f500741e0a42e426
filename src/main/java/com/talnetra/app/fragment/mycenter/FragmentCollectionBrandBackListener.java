/*
 * Back-button handler for the brand collection screen that opens main tab 0 and then finishes the
 * fragment's activity.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

class FragmentCollectionBrandBackListener implements ClickCallback {
	final FragmentCollectionBrand brand;
	FragmentCollectionBrandBackListener(FragmentCollectionBrand brand) {
		this.brand = brand;
	}

	@Override
	public void onClick(View v) {
		// Navigation starts before finish(), while getActivity() still returns the activity that
		// finish() will close.
		IntentNavigator.openMainTab(brand.getActivity(),0);
		brand.getActivity().finish();
	}

}
