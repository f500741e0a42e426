/*
 * Retry action for the hint dialog of UserLikedCollocationsFragment. It reads the fragment's
 * emptyLayout and listView fields directly, so setupList must have run before the click, and each
 * click starts a new refresh.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * On click, shows the empty layout again and restarts the list refresh.
 */
class UserLikedCollocationsRefreshListener implements ClickCallback {
	final UserLikedCollocationsFragment fragment;
	UserLikedCollocationsRefreshListener(UserLikedCollocationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The empty layout stays visible until the refresh result decides what to show next.
		fragment.emptyLayout.setVisibility(View.VISIBLE);
		fragment.listView.startRefresh();
	}

}
