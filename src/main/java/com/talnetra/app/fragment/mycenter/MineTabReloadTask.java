/*
 * Runnable that reloads all of MineTabFragment's data and then marks its first load as done.
 */
package com.talnetra.app.fragment.mycenter;

/**
 * Reloads everything, then clears the first-load flag, so the flag stays true while the reload
 * runs.
 */
class MineTabReloadTask implements Runnable {
	final MineTabFragment fragment;
	MineTabReloadTask(MineTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.reloadAll();
		fragment.firstLoad = false;
	}

}
