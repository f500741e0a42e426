/*
 * Handles a user-info result. On success, it stores the first UserInfoVo on the item view and
 * rebinds it; a null or empty list changes nothing. Failures are reported through ErrorMessages.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserInfoVo;

import java.util.List;

class UserInfoCallback implements ResultCallback {

	final UserItemView itemView;

	UserInfoCallback(UserItemView itemView) {
		this.itemView = itemView;
	}

	public void handleUsers(List<UserInfoVo> users) {
		if (users != null && users.size() > 0) {
			itemView.userInfo = users.get(0);
			itemView.bindViews();
		}
	}

	@Override
	public void onFailure(int type, String msg) {
		ErrorMessages.reportError(itemView.getContext(), type, msg);
	}

	@Override
	public void onSuccess(Object data) {
		@SuppressWarnings("unchecked")
		List<UserInfoVo> users = (List<UserInfoVo>) data;
		handleUsers(users);
	}

}
