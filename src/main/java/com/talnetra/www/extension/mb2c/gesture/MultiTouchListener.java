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
			if (event.getPointerCount() == 2) {
				mPrevSpan = span(event);
				mPrevAngle = angle(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				double span = span(event);
				if (isScaleEnabled && mPrevSpan > 0) {
					float scale = (float) (view.getScaleX() * span / mPrevSpan);
					scale = Math.max(minimumScale, Math.min(maximumScale, scale));
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
				double angle = angle(event);
				if (isRotateEnabled) {
					view.setRotation(view.getRotation() + (float) Math.toDegrees(angle - mPrevAngle));
				}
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
			mPrevX = event.getRawX();
			mPrevY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mActivePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}
		return true;
	}

	private static double span(MotionEvent event) {
		return Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static double angle(MotionEvent event) {
		return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
	}
}
