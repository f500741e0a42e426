/*
 * Handles the server reply to unliking a collocation grid item. A positive result decrements the
 * banner's like count, clears is_love, refreshes the item, notifies changeListener and posts a
 * ValuePayload on the default EventBus.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.ValuePayload;

import de.greenrobot.event.EventBus;

class UnlikeResultCallback implements ResultCallback {
	final CollocationGridItemView owner;

	UnlikeResultCallback(CollocationGridItemView view) {
		owner = view;
	}

	public void onUnlikeResult(Integer result) {
		if (result > 0) {
			// "13" becomes "12"; nothing here stops the count going below zero.
			Integer n = Integer.parseInt(owner.banner.like_count) - 1;
			owner.banner.like_count = String.valueOf(n);
			owner.banner.is_love = 0;
			owner.refreshLikeState();
            // Unlike LikeResultCallback, this path also tells the optional changeListener, and a
            // null listener is skipped.
            if (owner.changeListener != null) {
                owner.changeListener.onLikeChanged();
            }
			EventBus.getDefault().post(new ValuePayload(owner.banner.id, owner.banner.is_love, owner.banner.like_count));
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		ErrorMessages.reportError(owner.getContext(), errorCode, errorMsg);
	}

	@Override
	public void onSuccess(Object data) {
		onUnlikeResult((Integer) data);
	}
}
