/*
 * Reacts only to the drawer opening, by showing the screening fragment for the activity's current
 * filter; slide, state and close events are ignored.
 */
package com.talnetra.app.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class SearchProductDrawerListener implements DrawerLayout.DrawerListener {

	private final SearchProductActivity activity;

	SearchProductDrawerListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// With no filter yet, nothing is shown.
		if (activity.filter != null) {
			activity.showScreeningFragment(activity.filter);
		}
	}

	@Override
	public void onDrawerClosed(View drawerView) {

	}

}
