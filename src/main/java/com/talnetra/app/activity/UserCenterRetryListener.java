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
		// The retry needs a user from an earlier load, since the id is read from activity.user.
		activity.dragHeaderView.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.loadUserInfo(activity.user.getUserId());
	}

}
