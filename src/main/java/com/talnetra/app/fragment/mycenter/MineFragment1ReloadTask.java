package com.talnetra.app.fragment.mycenter;

/**
 * Reloads everything, then clears the first-load flag, so the flag stays true while the reload
 * runs.
 */
class MineFragment1ReloadTask implements Runnable {
	final MineFragment1 fragment;
	MineFragment1ReloadTask(MineFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.reloadAll();
		fragment.firstLoad = false;
	}

}
