/*
 * A RelativeLayout that serves as the board's touch surface and applies pinch, rotate and drag
 * gestures to one ImageView chosen through setTargetView. Every touch is fed to three detectors.
 * Each detector's listener reads the target's current scale, rotation or translation, applies the
 * gesture's change and writes the result back, so the target view itself carries the state from
 * one event to the next. A down/up pair that is short or nearly still is reported to the
 * registered OnImagePanelClickListener. Until a target is set, touches are consumed with no
 * effect.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.www.extension.mb2c.gesture.MoveGestureDetector;
import com.talnetra.www.extension.mb2c.gesture.RotateGestureDetector;

public class SpriteImagePanel extends RelativeLayout implements View.OnTouchListener {
	private static final String TAG = "SpriteImagePanel";
	private Context mContext;
	private ScaleGestureDetector mScaleDetector;
	private float mScaleFactor = 1.f;
	/**
	 * ScaleListener clamps the scale it writes to the range MIN_SCALE to MAX_SCALE, so a pinch
	 * never takes the target outside 0.3 to 10.
	 */
	private float MAX_SCALE = 10.0F;
	private float MIN_SCALE = 0.3F;
	private RotateGestureDetector mRotateDetector;
	private MoveGestureDetector mMoveDetector;
	/**
	 * These keep only the last value the listeners computed; the next gesture reads the target
	 * view's own properties, not these fields.
	 */
	private float mRotationDegrees = 0.f;
	private float mFocusX = 0.f;
	private float mFocusY = 0.f;

	ImageView targetView;// 目标view
	/**
	 * SpriteImageView's first constructor adds these public offsets to the centre it derives from
	 * AndroidData.
	 */
	public float offsetX = 0;
	public float offsetY = 0;// 偏移量
	private OnImagePanelClickListener mOnImagePanelClickListener;

	public void setTargetView(ImageView targetView) {
		this.targetView = targetView;

	}

	public void setOnImagePanelClickListener(
			OnImagePanelClickListener mOnImagePanelClickListener) {
		this.mOnImagePanelClickListener = mOnImagePanelClickListener;

	}

	public interface OnImagePanelClickListener {

		public void onImagePanelClick();

	}

	public SpriteImagePanel(Context context) {
		this(context, null);
	}

	public SpriteImagePanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpriteImagePanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setOnTouchListener(this);
		initGestureDetector();

	}

	private void initGestureDetector() {
		mScaleDetector = new ScaleGestureDetector(
				mContext.getApplicationContext(), new ScaleListener());
		mRotateDetector = new RotateGestureDetector(
				mContext.getApplicationContext(), new RotateListener());
		mMoveDetector = new MoveGestureDetector(
				mContext.getApplicationContext(), new MoveListener());
	}

	long deltaTime;
	long downTime = 0;
	long upTime = 0;
	double distance;
	float downX = 0;
	float downY = 0;
	float upX = 0;
	float upY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (targetView != null) {

			// Every event reaches all three detectors, and each writes a different property of the
			// target (scale, rotation, translation), so one two-finger gesture can do all three at
			// once.
			this.mScaleDetector.onTouchEvent(event);
			this.mRotateDetector.onTouchEvent(event);
			this.mMoveDetector.onTouchEvent(event);
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downTime = event.getEventTime();
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				upTime = event.getEventTime();
				upX = event.getX();
				upY = event.getY();
				deltaTime = (upTime - downTime);
				distance = Math.sqrt(Math.abs(downX - upX) * Math.abs(downX - upX)
						+ Math.abs(downY - upY) * Math.abs(downY - upY));
				// 响应单击事件阀值定为50ms 按下到抬起如果两点间距小于5则为单击
				if (deltaTime < 50|| distance < 5) {
					if (mOnImagePanelClickListener != null) {
						mOnImagePanelClickListener.onImagePanelClick();

					}
				}
				break;

			}
		}
		// Returning true even without a target keeps the rest of the gesture coming to this panel.
		return true;
	}

	/**
	 * 缩放的子类
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@TargetApi(11)
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The step factor multiplies the target's current scaleX and the result is clamped:
			// 4.0 × 3.0 = 12.0 becomes 10.0, and 0.5 × 0.5 = 0.25 becomes 0.3. X and Y always get
			// the same value, so only scaleX is read.
			mScaleFactor = targetView.getScaleX() * detector.getScaleFactor();
			// Don't let the object get too small or too large.
			mScaleFactor = Math
					.max(MIN_SCALE, Math.min(mScaleFactor, MAX_SCALE));
			 targetView.setScaleX( mScaleFactor);
			 targetView.setScaleY( mScaleFactor);
			return true;
		}
	}

	/**
	 * 旋转类
	 */
	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@TargetApi(11)
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			/*
			 * 判断有没有翻转，如果翻转就要进行相反操作，否则顺时针逆时针都反了
			 */
			if (targetView.getRotationY() == 180) {
				mRotationDegrees = targetView.getRotation()
						+ detector.getRotationDegreesDelta();
			} else {
				mRotationDegrees = targetView.getRotation()
						- detector.getRotationDegreesDelta();
			}
			targetView.setRotation(mRotationDegrees);
			return true;
		}
	}

	/**
	 * 移动监听器
	 */
	@SuppressWarnings("deprecation")
	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@TargetApi(11)
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// The detector's focus delta is added to the current translation, so a translation of
			// 100 plus a delta of 4 moves the target to 104.
			PointF d = detector.getFocusDelta();
			mFocusX = d.x + targetView.getTranslationX();
			mFocusY = d.y + targetView.getTranslationY();

			 targetView.setTranslationX(mFocusX);
			 targetView.setTranslationY(mFocusY);
			return true;
		}
	}

}
