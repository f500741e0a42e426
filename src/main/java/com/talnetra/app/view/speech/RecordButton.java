/*
 * Push-to-talk view that draws a mic icon, a bubble above it and a hint line, and reports press
 * gestures to a RecordListener. Touch down sets state 2 and starts recording. Release sets state 0
 * and either cancels, when the press lasted under 200 ms, or finishes. While state is 2,
 * animateRadius pulses a grey circle behind the icon by animating currentRadius through
 * setCurrentRadius, which redraws the view. minRadius is half the mic bitmap width, and maxRadius
 * is set only once onSizeChanged has run.
 */
package com.talnetra.app.view.speech;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

public class RecordButton extends View {
	private static final String TAG = RecordButton.class.getName();

	// Attributes
	private AnimatorSet animatorSet = new AnimatorSet();

	/**
	 * minRadius is the resting circle size, which the circle is not drawn above in idle state.
	 */
	private float minRadius;
	/**
	 * maxRadius is half the view's smaller side and stays zero until the first size change.
	 */
	private float maxRadius;
	private float pxDown; // Pixels down to the end of the screen
	private float currentRadius; // Current radius of icon

	private RecordListener recordListener;

	/**
	 * State 0 is idle and shows the press hint. State 2 is pressed and shows the release hint and
	 * the circle. Other values draw no text.
	 */
	private int state = 0; // The drawing state
	private Context context;

	private Bitmap micBitmap; // Mic icon
	private Bitmap bubbleBitmap; // Bubble Bg icon

	private Paint circlePaint; // Circle paint pen
	private Paint textPaint; // Text Paint pen

	private boolean pressed = false; // If the button pressed
	/**
	 * Set on ACTION_DOWN only when a listener is registered. On release it separates a short tap
	 * from a real recording.
	 */
	private long pressTime = 0;

	public RecordButton(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	// Init
	private void init() {
		state = 0;
		micBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.message_btn_speb);
		bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.round_bg);
		pxDown = context.getResources().getDimension(R.dimen.px90);

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.argb(255, 226, 226, 226));

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float textSize = context.getResources().getDimension(R.dimen.sp14);
		textPaint.setTextSize(textSize);
		textPaint.setColor(context.getResources().getColor(R.color.text_record_hint));

		minRadius = micBitmap.getWidth() / 2;
		currentRadius = minRadius;

	}

	/**
	 * Pushes the circle out to radius, clamped to [minRadius, maxRadius], and then lets it shrink
	 * back. A call whose radius is not above the current radius is ignored, so a lower level does
	 * not cut a pulse short. For example, with min 40, max 150 and current 40, a radius of 200
	 * clamps to 150; the circle grows for 50 ms and then returns to 40 over 600 ms.
	 */
	public void animateRadius(float radius) {
		LogUtils.debugSkipNulls(TAG, " animateRadius radius = ", String.valueOf(radius), " mCurrentRadius ",
				String.valueOf(currentRadius), " mMaxRadius ", String.valueOf(maxRadius), " mMinRadius ",
				String.valueOf(minRadius));

		if (radius <= currentRadius) {
			return;
		}

		if (radius > maxRadius) {
			radius = maxRadius;
		} else if (radius < minRadius) {
			radius = minRadius;
		}

		if (radius != currentRadius) {
			currentRadius = radius;
			// A running pulse is cancelled so that only one animator set drives the property at a
			// time.
			if (animatorSet.isRunning()) {
				animatorSet.cancel();
			}
			animatorSet = new AnimatorSet();
			// The property name "CurrentRadius" is resolved to setCurrentRadius by reflection, so
			// renaming that setter breaks the pulse.
			animatorSet.playSequentially(
					ObjectAnimator.ofFloat(this, "CurrentRadius", getCurrentRadius(), radius).setDuration(50),
					ObjectAnimator.ofFloat(this, "CurrentRadius", radius, minRadius).setDuration(600));
			animatorSet.start();
		}
	}

	public void setRecordListener(RecordListener l) {
		this.recordListener = l;
	}

	public float getCurrentRadius() {
		return currentRadius;
	}

	/**
	 * Returns the mic icon's center y in view coordinates, which onDraw updates each frame. It is
	 * zero before the first draw.
	 */
	public float getIconY() {
		return iconY;
	}

	private float iconY;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtils.debugSkipNulls(TAG, " onDraw mState = ", String.valueOf(0), " PX_DOWN = ", String.valueOf(pxDown));
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw circle
		if (currentRadius > minRadius && state == 2) {
			// The circle is centered on the mic icon's center, which sits pxDown above the bottom
			// edge.
			canvas.drawCircle(width / 2, height - pxDown - micBitmap.getHeight() / 2, currentRadius, circlePaint);
			LogUtils.debugSkipNulls(TAG, " onDraw mCurrentRadius = ", String.valueOf(currentRadius));
		}

		// Draw the Mic icon
		canvas.drawBitmap(micBitmap, width / 2 - micBitmap.getWidth() / 2,
				(height - micBitmap.getHeight() - pxDown), null);

		// iconY records the same center that the circle uses.
		iconY = (height - micBitmap.getHeight() / 2 - pxDown);

		// Draw white box
		canvas.drawBitmap(bubbleBitmap, width / 2 - bubbleBitmap.getWidth() / 2,
				(height - micBitmap.getHeight() - pxDown - UUtil.dpToPx(context, 10) - bubbleBitmap.getHeight()), null);

		// Draw text
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textHeight = fm.descent - fm.ascent;
		// textBaseY is the full line height (descent minus ascent) plus leading. It lifts the
		// baseline above the point pxDown over the icon top.
		float textBaseY = textHeight + fm.leading;

		switch (state) {
		case 0:
			String downHint = context.getString(R.string.recording_btn_hint_down);
			// The baseline y is height − mic height − 2·pxDown − textBaseY. For example, 800 − 100
			// − 180 − 40 = 480.
			canvas.drawText(context.getString(R.string.recording_btn_hint_down), width / 2 - textPaint.measureText(downHint) / 2,
					(height - micBitmap.getHeight() - pxDown - pxDown - textBaseY), textPaint);
			break;
		case 2:
			String upHint = context.getString(R.string.recording_btn_hint_up);
			canvas.drawText(context.getString(R.string.recording_btn_hint_up), width / 2 - textPaint.measureText(upHint) / 2,
					(height - micBitmap.getHeight() - pxDown - pxDown - textBaseY), textPaint);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Diameter is equal to the width or the height, according to which one
		// is smaller
		maxRadius = Math.min(w, h) / 2;

		Log.d(TAG, "MaxRadius: " + maxRadius);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		LogUtils.debugParts(TAG, " onTouchEvent ", event.toString(), " x = " + x, " y = " + y);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = 2;
			if (recordListener != null) {
				// The press time is recorded only when a listener is set, which is the only case
				// where ACTION_UP reads it.
				pressTime = System.currentTimeMillis();
				recordListener.onRecordStart();
			}

			invalidate();
			break;
		
		case MotionEvent.ACTION_UP:
			state = 0;
			if (recordListener != null) {
				// A press shorter than 200 ms is reported as a cancel rather than a finish.
				if (System.currentTimeMillis() - pressTime < 200) {
					recordListener.onRecordCancel();
				} else {
					recordListener.onRecordFinish();
				}

				invalidate();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			state = 0;
			if (recordListener != null) {
				recordListener.onRecordCancel();
			}
			invalidate();
			break;
		
		}
		
		// Returning true for every event keeps this view receiving the rest of the gesture,
		// including the UP or CANCEL that ends recording.
		return true;
	}

	/**
	 * The animator's setter; each animation frame sets the radius and redraws the view.
	 */
	public void setCurrentRadius(float currentRadius) {
		this.currentRadius = currentRadius;
		invalidate();
	}

}
