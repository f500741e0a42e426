/*
 * Draws the scan viewfinder over the camera preview. It paints a translucent mask outside the
 * framing rectangle, eight corner bars, a moving laser line, and the possible result points
 * collected since the last frame. The rectangle comes from CameraManager when one exists;
 * otherwise it is a centred square. Decoding code feeds points in through addPossibleResultPoint.
 * Each onDraw takes the current batch, swaps in a fresh list, draws the batch once, and then
 * schedules the next redraw of the frame area, so the view keeps animating itself every 50 ms.
 */
package com.talnetra.app.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.talnetra.app.scan.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框:框外半透明遮罩、四角、扫描线,以及解码时找到的可能的点。
 */
public final class ViewfinderView extends View {

	/**
	 * Delay between animation frames, in ms. With the 8-pixel step per frame, the laser moves
	 * about 160 px per second.
	 */
	private static final long ANIMATION_DELAY = 50L;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * ARGB with alpha 0x60 (96 of 255), so the preview still shows through the mask.
	 */
	private final int maskColor = 0x60000000;
	private final int frameColor = Color.parseColor("#B4916A");
	private final int pointColor = Color.parseColor("#FFD54F");
	/**
	 * Points reported since the last draw. onDraw replaces the list rather than clearing it, so
	 * points added later go into the new list.
	 */
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);
	/**
	 * Laser distance below frame.top, in px; it wraps at the frame height.
	 */
	private int laserOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * When CameraManager.get() is null, falls back to a centred square 5/8 of the shorter side.
	 * For example, a 1080x1920 view gives side 675, left 202 and top 622.
	 */
	private Rect frame() {
		CameraManager manager = CameraManager.get();
		if (manager != null) {
			return manager.getFramingRect();
		}
		int side = Math.min(getWidth(), getHeight()) * 5 / 8;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = frame();
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The four mask bands cover the areas above, left of, right of and below the frame,
		// leaving the frame itself unpainted.
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(frameColor);
		// Corner bars are a tenth of the frame width long and 6 px thick; for example, a 675-px
		// frame gives 67-px bars.
		int corner = frame.width() / 10;
		int thick = 6;
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

		// Advances 8 px per frame and wraps modulo the frame height; max(1, …) avoids a modulo by
		// zero on an empty frame. With height 675 the offset runs 8, 16, …, 672, then 5.
		laserOffset = (laserOffset + 8) % Math.max(1, frame.height());
		// The 3-px laser spans between the side corner bars and is painted in the frame colour,
		// which the paint still holds.
		canvas.drawRect(frame.left + thick, frame.top + laserOffset, frame.right - thick, frame.top + laserOffset + 3, paint);

		List<ResultPoint> points = possibleResultPoints;
		// Swapping the list means each point is shown for one frame only.
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		paint.setColor(pointColor);
		for (ResultPoint point : points) {
			// Point coordinates are taken as relative to the frame's top-left corner.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
		}
		// Redraws only the frame area after the delay, which keeps the laser and points moving
		// without repainting the mask.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** 重新绘制取景框 */
	public void drawViewfinder() {
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		// Points build up here until the next onDraw takes them.
		possibleResultPoints.add(point);
	}
}
