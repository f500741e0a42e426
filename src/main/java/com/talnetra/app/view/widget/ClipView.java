package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Crop frame laid over a picture: a clear rectangle of the set size, centred in the view, with
 * the area around it dimmed. The frame shrinks to the view's width, keeping its ratio, when it is
 * set wider than the view. Margins are in this view's coordinates.
 */
public class ClipView extends View {

	private int clipWidth;
	private int clipHeight;
	private int clipLeftMargin;
	private int clipTopMargin;
	private int customTopBarHeight;
	private DrawCompleteListener drawListener;
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();

	public ClipView(Context context) {
		super(context);
		// Alpha 0x99 is 153 of 255, about 60% opaque black.
		maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
		maskPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2f);
	}

	public void setClipWidth(int clipWidth) {
		this.clipWidth = clipWidth;
	}

	public void setClipHeight(int clipHeight) {
		this.clipHeight = clipHeight;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public int getClipLeftMargin() {
		return clipLeftMargin;
	}

	public int getClipTopMargin() {
		return clipTopMargin;
	}

	public void setCustomTopBarHeight(int customTopBarHeight) {
		this.customTopBarHeight = customTopBarHeight;
	}

	public int getCustomTopBarHeight() {
		return customTopBarHeight;
	}

	/** The listener runs once, after the next draw. */
	public void setDrawListener(DrawCompleteListener drawListener) {
		this.drawListener = drawListener;
	}

	/** Fits the frame into the view and centres it. */
	public void computeClipBounds() {
		int width = getWidth();
		int height = getHeight();
		// width > 0 skips the fit before layout, when getWidth() is still 0.
		if (width > 0 && clipWidth > width) {
			// The height is scaled before the width is overwritten, which keeps the ratio. A frame
			// of 800x600 in a view 400 wide becomes 400x300; integer division truncates.
			clipHeight = clipHeight * width / clipWidth;
			clipWidth = width;
		}
		clipLeftMargin = (width - clipWidth) / 2;
		clipTopMargin = (height - clipHeight) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs on every draw so the margins follow size changes. Because clipWidth and clipHeight
		// are overwritten, a fitted frame stays shrunk if the view later grows.
		computeClipBounds();
		int width = getWidth();
		int height = getHeight();
		int right = clipLeftMargin + clipWidth;
		int bottom = clipTopMargin + clipHeight;
		// The top and bottom strips span the full width and the side strips fill only between
		// them, so no area is dimmed twice.
		canvas.drawRect(0, 0, width, clipTopMargin, maskPaint);
		canvas.drawRect(0, bottom, width, height, maskPaint);
		canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
		canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
		canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);
		if (drawListener != null) {
			// Cleared before the call, so the listener runs once even if it triggers a redraw; a
			// listener it sets itself is kept for the next draw.
			DrawCompleteListener listener = drawListener;
			drawListener = null;
			listener.onDrawComplete();
		}
	}
}
