/*
 * Default OnSwitchListener for AdvTextSwitcher; it ignores every switch notification.
 */
package com.talnetra.www.widget.switcher;

class NoOpSwitchListener implements OnSwitchListener {
	final AdvTextSwitcher switcher;

	NoOpSwitchListener(AdvTextSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onSwitched(int index) {
	}
}
