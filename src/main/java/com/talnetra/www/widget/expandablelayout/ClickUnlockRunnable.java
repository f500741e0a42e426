/*
 * ExpandToggleListener posts this after each toggle; once the layout's duration passes it clears
 * the locked flag so clicks toggle again.
 */
package com.talnetra.www.widget.expandablelayout;

class ClickUnlockRunnable implements Runnable {
	final ExpandToggleListener toggleListener;

	ClickUnlockRunnable(ExpandToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	@Override
	public void run() {
		toggleListener.layout.locked = false;
	}
}
