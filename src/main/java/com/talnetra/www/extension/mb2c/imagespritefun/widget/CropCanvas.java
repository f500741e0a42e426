/*
 * An ImageView that darkens everything outside a rectangular selection and lets one finger reshape
 * it. chooseArea is the shared state: onSizeChanged and onDraw seed it to the middle half,
 * onTouchEvent moves or resizes it after touchedPart decides which part was grabbed, and onDraw
 * paints it. The rectangle is in view pixels, not bitmap pixels.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 抠图画布：显示待剪切的图片，上面一个可拖动（按住框内移动，按住角改大小）的选框，getChooseArea 给出选框位置。
 */
public class CropCanvas extends ImageView {
	/** 按到角附近多少像素内算拖角 */
	private static final float CORNER_TOUCH = 40f;
	/**
	 * A resized box never gets narrower or shorter than 80 px, which is two corner zones wide, so
	 * the corner zones along one edge overlap at most on their shared border.
	 */
	private static final float MIN_SIZE = 2 * CORNER_TOUCH;

	private final RectF chooseArea = new RectF();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint();
	private float lastX, lastY;
	/** -1 移动整个框；0..3 左上、右上、左下、右下角；-2 不在框内 */
	private int dragging = -2;

	public CropCanvas(Context context) {
		super(context);
		init();
	}

	public CropCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
		framePaint.setColor(Color.WHITE);
		shadePaint.setColor(0x88000000);
		setAdjustViewBounds(true);
	}

	public void setBitmap(Bitmap bm) {
		setImageBitmap(bm);
		// Emptying the box makes onDraw reseed it for the new image even when the view size stays
		// the same and onSizeChanged is not called.
		chooseArea.setEmpty();
		requestLayout();
		invalidate();
	}

	public RectF getChooseArea() {
		return new RectF(chooseArea);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 默认选中中间一半
		chooseArea.set(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chooseArea.isEmpty()) {
			chooseArea.set(getWidth() / 4f, getHeight() / 4f, getWidth() * 3 / 4f, getHeight() * 3 / 4f);
		}
		// The four shade strips tile the area around the box without overlapping. Full-width bands
		// cover the areas above and below it, and side pieces cover only the span between top and
		// bottom, so no pixel is darkened twice.
		canvas.drawRect(0, 0, getWidth(), chooseArea.top, shadePaint);
		canvas.drawRect(0, chooseArea.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, chooseArea.top, chooseArea.left, chooseArea.bottom, shadePaint);
		canvas.drawRect(chooseArea.right, chooseArea.top, getWidth(), chooseArea.bottom, shadePaint);
		canvas.drawRect(chooseArea, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = touchedPart(x, y);
			lastX = x;
			lastY = y;
			// Returning false for a touch outside the box lets the gesture go to other views, and
			// this view then gets no MOVE events for that gesture.
			return dragging != -2;
		case MotionEvent.ACTION_MOVE:
			float dx = x - lastX, dy = y - lastY;
			lastX = x;
			lastY = y;
			if (dragging == -1) {
				// Clamping the step keeps the whole box inside the view; in a 400 x 300 view with
				// left at 100, a step of -150 is cut to -100, so left stops at 0.
				dx = Math.max(-chooseArea.left, Math.min(dx, getWidth() - chooseArea.right));
				dy = Math.max(-chooseArea.top, Math.min(dy, getHeight() - chooseArea.bottom));
				chooseArea.offset(dx, dy);
			} else if (dragging >= 0) {
				if (dragging == 0 || dragging == 2) {
					// Each edge is clamped both to the view border and to MIN_SIZE from the
					// opposite edge; dragging the top-left corner right by 500 in a box spanning
					// 100 to 300 stops left at 220.
					chooseArea.left = Math.max(0, Math.min(chooseArea.left + dx, chooseArea.right - MIN_SIZE));
				} else {
					chooseArea.right = Math.min(getWidth(), Math.max(chooseArea.right + dx, chooseArea.left + MIN_SIZE));
				}
				if (dragging == 0 || dragging == 1) {
					chooseArea.top = Math.max(0, Math.min(chooseArea.top + dy, chooseArea.bottom - MIN_SIZE));
				} else {
					chooseArea.bottom = Math.min(getHeight(), Math.max(chooseArea.bottom + dy, chooseArea.top + MIN_SIZE));
				}
			}
			invalidate();
			return true;
		// Any other action ends the drag, including UP, CANCEL or a second finger going down.
		default:
			dragging = -2;
			return true;
		}
	}

	private int touchedPart(float x, float y) {
		float[][] corners = {{chooseArea.left, chooseArea.top}, {chooseArea.right, chooseArea.top},
				{chooseArea.left, chooseArea.bottom}, {chooseArea.right, chooseArea.bottom}};
		// Corners are tested before the interior and in the order 0 to 3. A touch within 40 px of
		// a corner therefore resizes even if it lands slightly outside the box, and where corner
		// zones meet, the first match wins.
		for (int i = 0; i < corners.length; i++) {
			if (Math.abs(x - corners[i][0]) <= CORNER_TOUCH && Math.abs(y - corners[i][1]) <= CORNER_TOUCH) {
				return i;
			}
		}
		return chooseArea.contains(x, y) ? -1 : -2;
	}
}
