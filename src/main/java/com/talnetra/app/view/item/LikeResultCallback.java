/*
 * Handles the server reply to liking a collocation grid item. A positive result increments the
 * banner's like count, marks it liked, refreshes the item and posts a ValuePayload on the default
 * EventBus so other listeners can sync. Failures go to ErrorMessages.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.ValuePayload;

import de.greenrobot.event.EventBus;

class LikeResultCallback implements ResultCallback {
	final CollocationGridItemView owner;

	LikeResultCallback(CollocationGridItemView view) {
		owner = view;
	}

	public void onLikeResult(Integer result) {
		if (result > 0) {
			// like_count is a numeric string, so "12" becomes "13"; a non-numeric value makes
			// parseInt throw.
			Integer n = Integer.parseInt(owner.banner.like_count) + 1;
			owner.banner.like_count = String.valueOf(n);
			owner.banner.is_love = 1;
			owner.refreshLikeState();
			EventBus.getDefault().post(new ValuePayload(owner.banner.id, owner.banner.is_love, owner.banner.like_count));
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		ErrorMessages.reportError(owner.getContext(), errorCode, errorMsg);
	}

	@Override
	public void onSuccess(Object data) {
		onLikeResult((Integer) data);
	}
}
