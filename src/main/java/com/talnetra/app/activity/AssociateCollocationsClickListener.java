/*
 * Opens the gallery through IntentNavigator.openGalleryIfLoggedIn whenever the view is tapped,
 * passing the held AssociateCollocationsActivity as the context.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class AssociateCollocationsClickListener implements View.OnClickListener {
	final AssociateCollocationsActivity activity;

	AssociateCollocationsClickListener(AssociateCollocationsActivity associateCollocationsActivity) {
		this.activity = associateCollocationsActivity;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openGalleryIfLoggedIn(activity);
	}
}
