/*
 * Lets the user tap points on an image and shows them as numbered dots joined by lines in tap
 * order. Taps are stored in the static pointes array as fractions of the view size, up to
 * POINT_COUNT; onDraw paints them onto cacheBitmap, a mutable copy of the set bitmap, then draws
 * that copy over the image. Because painting accumulates on the cache, removePoint first rebuilds
 * it from originBitmap through clearCanvas. setImageBitmap must run before the first draw with
 * points, since it creates cacheCanvas and takes the point list from MainSprite.currentView's tag.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.CropActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片控件，处理各种点的效果
 */
public class DrawableImageView extends ImageView {
	private static final String TAG = "DrawableImageView";
	Paint bmpPaint = new Paint();
	Paint paint;
	Paint circlePaint;
	Paint textPaint;
	Path path;
	Canvas cacheCanvas;
	public Bitmap cacheBitmap;
	public Bitmap originBitmap;
	/**
	 * Static, so all instances share one list; each entry holds "x" and "y" as fractions of width
	 * and height.
	 */
	public static JSONArray pointes = new JSONArray();
	float preX;
	float preY;
	private int width;
	private int height;
	float x;
	float y;
	float density = MainSprite.density;
	float circleRadius = 7 * density;
	private int POINT_COUNT = 50;
	boolean isFirstPointDown = true;

	public DrawableImageView(Context context) {
		super(context);
	}

	public DrawableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The paints and path are created only in this constructor.
		paint = new Paint();
		circlePaint = new Paint();
		textPaint = new Paint();
		path = new Path();
		paint.setColor(context.getResources().getColor(R.color.crop_draw_line));
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);// 去除锯齿

		circlePaint.setColor(context.getResources().getColor(R.color.crop_draw_line));
		circlePaint.setAntiAlias(true);

		textPaint.setColor(context.getResources().getColor(android.R.color.white));
		textPaint.setStrokeWidth(2);
		textPaint.setTextSize(8 * density);
		textPaint.setAntiAlias(true);
		pointes = new JSONArray();
	}

	public DrawableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean isReduction = false;

	public void setReduction(boolean isReduction){
		this.isReduction = isReduction;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		originBitmap = bm;
		try {
			cacheBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
		} catch (OutOfMemoryError e) {
			Log.d(TAG, "outofmemory");
		}
		cacheCanvas = new Canvas(cacheBitmap);
		Log.d(TAG, "setImageBitmap width : " + cacheBitmap.getWidth() + "height : "
				+ cacheBitmap.getHeight());

		// The tag's array object itself becomes pointes, so later taps are added to it too, until
		// removePoint replaces pointes with a new array.
		pointes = (JSONArray) MainSprite.currentView.getTag(R.id.crop_point_info);
		if (pointes == null) {
			pointes = new JSONArray();
		}
        invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			JSONObject jsonObject = new JSONObject();
			// Only the release records a point; e.g. lifting at (300, 150) in a 600x300 view
			// stores x 0.5 and y 0.5. Taps past POINT_COUNT are dropped.
			if (pointes.length() < POINT_COUNT) {
				try {
					jsonObject.put("x", x / getWidth());
					jsonObject.put("y", y / getHeight());
					pointes.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Points are painted onto the cache, not this canvas, and the cache is then drawn unscaled
		// at the top-left.
		if (pointes != null && pointes.length() > 0 && !CropActivity.isClearTargetView) {
			drawPoint(pointes);
		}
		if (cacheBitmap != null) {
			canvas.drawBitmap(cacheBitmap, 0, 0, bmpPaint);
		}
	}

	private void drawPoint(JSONArray pointes) {
		isReduction = false;
		float prex = 0;
		float prey = 0;

		int size = pointes.length();
		if (size >= POINT_COUNT) {
			size = POINT_COUNT;
		}
		LogHelper.d(TAG, "drawPonit points.size = " + size);
		for (int i = 0; i < size ; i++) {
			try {
				JSONObject jsonObject = (JSONObject) pointes.get(i);
				// Going through String.valueOf lets a stored Double or String parse alike; the
				// fraction is scaled back by the current view size.
				float x = (Float.parseFloat(String.valueOf(jsonObject.get("x"))))
						* getWidth();
				float y = (Float.parseFloat(String.valueOf(jsonObject.get("y"))))
						* getHeight();
				if (i != 0) {
					cacheCanvas.drawLine(prex, prey, x, y, paint);
				}

				cacheCanvas.drawCircle(x, y, circleRadius, circlePaint);// 小圆点
				// Labels are 1-based and centered on the dot with the baseline 3 * density below
				// it; e.g. density 2 gives a 14 px dot radius and 16 px text.
				String text = String.valueOf(i + 1);
				int textWidth = (int) textPaint.measureText(text, 0, text.length());

				cacheCanvas.drawText(text, x - textWidth / 2, 3 * density + y,
						textPaint);// 数字

				prex = x;
				prey = y;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void removePoint() {
		clearCanvas();
		if (pointes != null && pointes.length() > 0) {
			int size = pointes.length();
			// The next onDraw repaints the remaining points onto the fresh cache.
			pointes = remove(size - 1, pointes);
			invalidate();
		}
	}

	public JSONArray remove(int idx, JSONArray from) {
		List<JSONObject> objs = asList(from);
		objs.remove(idx);

		JSONArray ja = new JSONArray();
		for (JSONObject obj : objs) {
			ja.put(obj);
		}

		return ja;
	}

	/**
	 * Entries that are not JSON objects are skipped, so indexes in the returned list can differ
	 * from those in ja.
	 */
	public List<JSONObject> asList(JSONArray ja) {
		int len = ja.length();
		ArrayList<JSONObject> result = new ArrayList<JSONObject>(len);
		for (int i = 0; i < len; i++) {
			JSONObject obj = ja.optJSONObject(i);
			if (obj != null) {
				result.add(obj);
			}
		}
		return result;
	}
	/**
	 * 清空画布
	 */
	public void clearCanvas() {
		cacheBitmap = BitmapUtil.createBitmap(originBitmap);
        cacheCanvas = new Canvas(cacheBitmap);
	}

}
