package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class UserCenterRetryListener implements ClickCallback{
	final UserCenterActivity activity;
	
	UserCenterRetryListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The retry asks again for the screen's user id, so it works before any load succeeded.
		activity.dragHeaderView.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.loadUserInfo(activity.userId);
	}

}
