/*
 * Lets a scrollable report whether a motion event is dragging its view.
 */
package com.talnetra.app.view.headerviewpager.tools;

import android.view.MotionEvent;

public interface ScrollableListener {
	
	public boolean isViewBeingDragged(MotionEvent event);
}
