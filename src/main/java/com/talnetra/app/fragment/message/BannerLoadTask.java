/*
 * Runnable that, when run, asks the message fragment to reload its counts and banners.
 */
package com.talnetra.app.fragment.message;

class BannerLoadTask implements Runnable {
	final MessageV2Fragment fragment;

	BannerLoadTask(MessageV2Fragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public void run() {
		fragment.loadBanners();
	}
}
