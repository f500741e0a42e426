/*
 * Each time the drawer opens, shows the screening fragment for TodayNewActivity's current filter;
 * sliding, state changes and closing do nothing.
 */
package com.talnetra.app.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class TodayNewDrawerListener implements DrawerLayout.DrawerListener {

	private final TodayNewActivity activity;

	TodayNewDrawerListener(TodayNewActivity activity) {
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
		activity.showScreeningFragment(activity.filter);
	}

	@Override
	public void onDrawerClosed(View drawerView) {

	}

}
