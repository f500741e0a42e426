/*
 * Moves, scales and rotates whichever view it is attached to by writing its translation, scale and
 * rotation properties. One finger drags by raw-screen deltas. Two fingers compare the distance and
 * angle between the first two pointers against the previous event, after mapping them through the
 * view's matrix into parent coordinates. The previous event's values live in the mPrev fields, so
 * one gesture's events must reach onTouch in order.
 */
package com.talnetra.www.extension.mb2c.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * 挂在一个视图上：单指拖动，双指缩放（限制在 minimumScale..maximumScale）和旋转（isRotateEnabled）。
 */
public class MultiTouchListener implements View.OnTouchListener {
	public boolean isRotateEnabled = true;
	public boolean isTranslateEnabled = true;
	public boolean isScaleEnabled = true;
	public float minimumScale = 0.5f;
	public float maximumScale = 10.0f;

	/**
	 * Pointer that drives one-finger dragging. INVALID_POINTER_ID means no gesture is in progress.
	 */
	private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
	private float mPrevX;
	private float mPrevY;
	private double mPrevSpan;
	private double mPrevAngle;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPrevX = event.getRawX();
			mPrevY = event.getRawY();
			mActivePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Baselines are taken only when the second finger lands, so a third finger does not
			// reset them.
			if (event.getPointerCount() == 2) {
				MotionEvent parentEvent = toParent(view, event);
				mPrevSpan = span(parentEvent);
				mPrevAngle = angle(parentEvent);
				parentEvent.recycle();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				MotionEvent parentEvent = toParent(view, event);
				double span = span(parentEvent);
				double angle = angle(parentEvent);
				parentEvent.recycle();
				// A zero previous span would divide by zero, so scaling waits for two pointers
				// with a measurable distance. For example, scale 1.0 with span 300 after a
				// previous 200 gives 1.5, which is then clamped to minimumScale..maximumScale.
				if (isScaleEnabled && mPrevSpan > 0) {
					float scale = (float) (view.getScaleX() * span / mPrevSpan);
					scale = Math.max(minimumScale, Math.min(maximumScale, scale));
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
				if (isRotateEnabled) {
					view.setRotation(view.getRotation() + (float) Math.toDegrees(angle - mPrevAngle));
				}
				// Storing the new span and angle makes each move apply only the change since the
				// last event.
				mPrevSpan = span;
				mPrevAngle = angle;
			} else if (event.findPointerIndex(mActivePointerId) != -1 && isTranslateEnabled) {
				float x = event.getRawX();
				float y = event.getRawY();
				view.setTranslationX(view.getTranslationX() + x - mPrevX);
				view.setTranslationY(view.getTranslationY() + y - mPrevY);
				mPrevX = x;
				mPrevY = y;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 剩下的那根手指接着拖动，从它当前的位置算起
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			mActivePointerId = event.getPointerId(remaining);
			MotionEvent parentUp = toParent(view, event);
			// Raw coordinates are read for pointer 0 only. The remaining finger's raw position is
			// therefore estimated by adding its offset from pointer 0, measured in parent
			// coordinates.
			mPrevX = event.getRawX() + parentUp.getX(remaining) - parentUp.getX(0);
			mPrevY = event.getRawY() + parentUp.getY(remaining) - parentUp.getY(0);
			parentUp.recycle();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mActivePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}

	/**
	 * Returns a copy that the caller must recycle. Transforming it by the view's matrix takes the
	 * view's own scale and rotation out of the coordinates, so span and angle are measured in the
	 * parent's frame.
	 */
	private static MotionEvent toParent(View view, MotionEvent event) {
		MotionEvent copy = MotionEvent.obtain(event);
		copy.transform(view.getMatrix());
		return copy;
	}

	private static double span(MotionEvent event) {
		// Distance between pointers 0 and 1, so the event must carry at least two pointers.
		return Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static double angle(MotionEvent event) {
		// Angle in radians of the line from pointer 0 to pointer 1. atan2 keeps the sign right in
		// every quadrant.
		return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
	}
}
