/*
 * Callbacks for drag offsets, fling start and velocity, and scale factor about a focus point.
 */
package com.talnetra.www.view.photo;

public interface OnGestureListener {
	public void onDrag(float dx, float dy);
	public void onFling(float startX, float startY, float velocityX,
			float velocityY);
	public void onScale(float scaleFactor, float focusX, float focusY);
}
