package com.talnetra.www.extension.mb2c.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 旋转手势：两指连线的角度，每个 MOVE 事件报告相对上一事件转过的度数（逆时针为正）。
 */
public class RotateGestureDetector {

	public interface OnRotateGestureListener {
		boolean onRotate(RotateGestureDetector detector);

		boolean onRotateBegin(RotateGestureDetector detector);

		void onRotateEnd(RotateGestureDetector detector);
	}

	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}

		public boolean onRotateBegin(RotateGestureDetector detector) {
			return true;
		}

		public void onRotateEnd(RotateGestureDetector detector) {
		}
	}

	private final OnRotateGestureListener mListener;
	private boolean mInProgress;
	private double mLastAngle;
	private float mDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				mLastAngle = angle(event);
				mDelta = 0;
				mInProgress = mListener.onRotateBegin(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mInProgress && event.getPointerCount() >= 2) {
				double current = angle(event);
				double delta = Math.toDegrees(mLastAngle - current);
				// 跨过 ±180° 时取最短的转角
				if (delta > 180) {
					delta -= 360;
				} else if (delta < -180) {
					delta += 360;
				}
				mDelta = (float) delta;
				mLastAngle = current;
				mListener.onRotate(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mInProgress) {
				mListener.onRotateEnd(this);
				mInProgress = false;
			}
			mDelta = 0;
			break;
		}
		return true;
	}

	private static double angle(MotionEvent event) {
		return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
	}

	public float getRotationDegreesDelta() {
		return mDelta;
	}

	public boolean isInProgress() {
		return mInProgress;
	}
}
