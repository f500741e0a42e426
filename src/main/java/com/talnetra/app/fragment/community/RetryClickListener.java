/*
 * Retry action of the hot topic empty view: it hides the empty view, shows the list again and
 * starts a refresh.
 */
package com.talnetra.app.fragment.community;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class RetryClickListener implements ClickCallback {
	final CommunityHotTopicFragment fragment;

	RetryClickListener(CommunityHotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// emptyView is set here because this listener is attached only in showEmptyView, after
		// that view exists.
		fragment.emptyView.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.listView.startRefresh();
	}
}
