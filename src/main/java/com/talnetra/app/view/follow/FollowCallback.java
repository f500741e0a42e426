/*
 * Response callback for a follow request. On success it sets the header's following flag and swaps
 * the follow button out for the cancel button. On failure it passes the HTTP status and body to
 * the shared error reporter.
 */
package com.talnetra.app.view.follow;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class FollowCallback implements ResultCallback {
	final LoadingHeaderView headerView;
	FollowCallback(LoadingHeaderView headerView) {
		this.headerView = headerView;
	}
	public void handleSuccess(String result) {
		headerView.following = true;
		headerView.followButton.setVisibility(View.GONE);
		headerView.cancelButton.setVisibility(View.VISIBLE);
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
