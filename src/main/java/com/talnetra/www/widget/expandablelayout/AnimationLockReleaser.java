/*
 * Runnable that clears the layout's locked flag, which lets ExpandableLayout accept toggles again.
 */
package com.talnetra.www.widget.expandablelayout;

class AnimationLockReleaser implements Runnable {
	final ExpandableLayout layout;

	AnimationLockReleaser(ExpandableLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.locked = false;
	}
}
