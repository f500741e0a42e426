/*
 * Runnable posted by reloadData that starts the refresh of CommunityHotTopicFragment's list once
 * the delay has passed.
 */
package com.talnetra.app.fragment.community;

class ListRefreshRunnable implements Runnable {
	final CommunityHotTopicFragment fragment;
	ListRefreshRunnable(CommunityHotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.startRefresh();
	}
}
