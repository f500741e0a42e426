/*
 * Runnable that clears the layout's locked flag, which lets ExpandableLayout be toggled again.
 */
package com.talnetra.www.widget.expandablelayout;

class ToggleLockReleaser implements Runnable {
	final ExpandableLayout layout;

	ToggleLockReleaser(ExpandableLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.locked = false;
	}
}
