/*
 * Handles UserCenterActivity's user-info request. onSuccess takes the first element of the
 * returned array, and handleUserInfo spreads it over the screen: follower counts, the user field,
 * the title, the header background, the avatar and the follow button state. resetHeader runs in
 * every case, including when there is no data. On failure, one error code only shows the header
 * view; any other code shows a toast and hides the content.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CollectionCountVo;

class UserCenterInfoCallback implements ResultCallback {
	final UserCenterActivity activity;
	
	UserCenterInfoCallback(UserCenterActivity activity) {
		this.activity = activity;
	}
	
    public void handleUserInfo(CollectionCountVo data){
		if (data != null) {
			activity.followerView.deliver(data);
			// Setting user here also arms the chat listener, and the lines below read it. A null
			// userInfo throws NullPointerException at the title on the next line.
			activity.user = data.userInfo;
			activity.titleBar.setTitle(activity.user.getNickname());
			activity.refreshHeader(data.userInfo.back_img);
			activity.headView.bindUser(activity.user.getUserId(), activity.user.getHeadUrl(), activity.user.getNickname(), activity.user.head_v_type);
			if (data != null) {
				activity.followButton.setUserState(activity.user.getUserId(), data.status);
			}
		}
		activity.resetHeader();
	}

	@Override
	public void onSuccess(Object data) {
		// the server answers the user's counts as a list of one, as the mine tab reads them
		CollectionCountVo[] list = (CollectionCountVo[]) data;
		// An empty array passes null, which skips the updates but still resets the header; a null
		// array throws on length.
		handleUserInfo(list.length > 0 ? list[0] : null);
	}

	@Override
	public void onFailure(int errorCode, String error) {
		// For ErrorMessages.codeIgnoreTwo no toast is shown and the content stays visible; only
		// the header view is shown.
		if(errorCode  == ErrorMessages.codeIgnoreTwo){
			activity. showHeaderView();
		}
		else {
			UUtil.showToast(activity, error);
			activity.contentLayout.setVisibility(View.GONE);
		}
	}
}
