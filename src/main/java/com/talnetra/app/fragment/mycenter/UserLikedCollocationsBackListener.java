/*
 * Click action for the empty-hint button of UserLikedCollocationsFragment. Both of its steps call
 * getActivity on the fragment, so the fragment must still be attached when the button is clicked.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

/**
 * Sends the user to the first main tab, then closes the activity that holds this fragment.
 */
class UserLikedCollocationsBackListener implements ClickCallback {
	final UserLikedCollocationsFragment fragment;
	UserLikedCollocationsBackListener(UserLikedCollocationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Open the tab before finishing, because the activity is still needed as the context for
		// the call.
		IntentNavigator.openMainTab(fragment.getActivity(), 0);
		fragment.getActivity().finish();
	}

}
