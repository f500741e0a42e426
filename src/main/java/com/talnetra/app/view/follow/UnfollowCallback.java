/*
 * Response callback for an unfollow request. On success it clears the header's following flag and
 * shows the follow button again in place of the cancel button. On failure it passes the HTTP
 * status and body to the shared error reporter.
 */
package com.talnetra.app.view.follow;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class UnfollowCallback implements ResultCallback {
	final LoadingHeaderView headerView;
	UnfollowCallback(LoadingHeaderView headerView) {
		this.headerView = headerView;
	}
	public void handleSuccess(String result) {
		headerView.following = false;
		headerView.followButton.setVisibility(View.VISIBLE);
		headerView.cancelButton.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int httpStatus, String content) {
        ErrorMessages.reportError(headerView.getContext(), httpStatus, content);
	}
	@Override
	public void onSuccess(Object response_vo) {
		handleSuccess((String)response_vo);
	}
}
