/*
 * Delayed task posted by ProjectFragment.onFirstVisible that starts its list's refresh.
 */
package com.talnetra.app.fragment.message;

class ProjectRefreshTask implements Runnable {
	final ProjectFragment fragment;

	ProjectRefreshTask(ProjectFragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public void run() {
		fragment.listView.startRefresh();
	}
}
