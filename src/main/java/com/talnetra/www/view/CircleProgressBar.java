/*
 * Draws a grey ring, then a blue arc from the top clockwise over the progress share of 360
 * degrees, then the percent text at the center; setProgress clamps the value and asks for a
 * redraw.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形进度：灰色底环上按百分比画出已完成的弧，中间写百分数。上传、下载、图片和语音加载时显示。
 */
public class CircleProgressBar extends View {

	/**
	 * The sweep is 360 * progress / 100, e.g. 25 gives 90 degrees.
	 */
	private static final int MAX = 100;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both strokes are 3dp and the text 12sp, converted to pixels for this screen.
		float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				context.getResources().getDisplayMetrics());
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.parseColor("#55FFFFFF"));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(Color.parseColor("#FF3FA9F5"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
	}

	/** 进度，0 到 100 的百分数；越界的值取到边上。 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the largest centered square, inset by half the stroke so the stroke stays
		// inside; a 100 by 60 view with a 6px stroke gets a 54px oval starting at x 23, y 3.
		float half = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// -90 starts the arc at the top, since 0 degrees points right.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
		// Shifting the baseline by half of ascent plus descent centers the text vertically on the
		// oval.
		float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
	}
}
