/*
 * Opens a chat with the user shown on UserCenterActivity, using that user's id and nickname. Until
 * the user info has loaded, user is null and the click does nothing.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class UserCenterChatListener implements View.OnClickListener {
	final UserCenterActivity activity;
	
	UserCenterChatListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.user != null) {
			IntentNavigator.openChat(activity, activity.user.getUserId(), activity.user.getNickname());
		}
		
	}

}
