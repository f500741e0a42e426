/*
 * Contract for a touch detector that feeds gestures to a set listener.
 */
package com.talnetra.www.view.photo;

import android.view.MotionEvent;

public interface GestureDetector {
	void setOnGestureListener(OnGestureListener onGestureListener);
	
	public boolean onTouchEvent(MotionEvent ev);
	
	public boolean isScaling();
}
