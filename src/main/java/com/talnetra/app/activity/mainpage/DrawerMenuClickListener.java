/*
 * Closes every drawer of MainActivity's drawer layout on a click, then opens the speech search
 * screen through IntentNavigator.
 */
package com.talnetra.app.activity.mainpage;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class DrawerMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	DrawerMenuClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.closeDrawers();
		IntentNavigator.openSpeechSearch(activity);
	}
}
