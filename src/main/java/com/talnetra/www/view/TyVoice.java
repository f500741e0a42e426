/*
 * Level meter view: it stretches a background track bitmap over the whole view, then overlays a
 * crop of a foreground bitmap in proportion to a progress value from 0 to 100. Orientation 0 fills
 * from the left edge, and any other value fills upward from the bottom. The source and destination
 * rectangles live in fields and are rebuilt by Gen_TrackImgFGRect when progress changes or layout
 * runs, because the destination depends on the current view size; onDraw only paints them.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talnetra.www.R;

public class TyVoice extends View {
	final int _ProgressMin = 0;
	final int _ProgressMax = 100;
	int _Progress = 0;
	Bitmap _TrackImg = null;
	Bitmap _TrackImgFG = null;
	int _Orientation = 0;
	Rect _TrackImgRect = null;
	Rect _TrackImgFGRectSrc = null;
	Rect _TrackImgFGRectDest = null;

	public TyVoice(Context context) {
		super(context);
	}

	public TyVoice(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TyVoice);
		// Styleable indices are progress (0), track image (1), foreground image (2) and
		// orientation (3); -1 marks a missing image resource.
		_Progress = a.getInt(0, 0);
		int tmpTrackImg = a.getResourceId(1, -1);
		if (tmpTrackImg != -1) {
			_TrackImg = BitmapFactory.decodeResource(getResources(), tmpTrackImg);
			_TrackImgRect = new Rect(0, 0, _TrackImg.getWidth(), _TrackImg.getHeight());
		}
		int tmpTrackImgFG = a.getResourceId(2, -1);
		if (tmpTrackImgFG != -1) {
			_TrackImgFG = BitmapFactory.decodeResource(getResources(), tmpTrackImgFG);

			Gen_TrackImgFGRect();
		}
		_Orientation = a.getInt(3, 0);
		a.recycle();
	}

	public int get_Progress() {
		return _Progress;
	}

	/**
	 * Values are clamped to 0..100, so 130 is stored as 100; a value equal to the stored one skips
	 * both the rectangle rebuild and the redraw.
	 */
	public void set_Progress(int _Progress) {
		if(this._Progress != _Progress){
			if (_Progress < _ProgressMin)
				_Progress = _ProgressMin;
			else if (_Progress > _ProgressMax)
				_Progress = _ProgressMax;
			this._Progress = _Progress;
			Gen_TrackImgFGRect();
			invalidate();
		}
	}

	private void Gen_TrackImgFGRect() {
		if (_TrackImgFG != null) {
			if (_Orientation == 0) {
				// Horizontal case, for example progress 40 with a 200 px wide bitmap in a 500 px
				// wide view: the source right edge is 80 and the destination right edge is 200,
				// with the casts truncating fractions.
				_TrackImgFGRectSrc = new Rect(0, 0, (int) (((_Progress + 0) * 1.0 / (_ProgressMax - 0) * _TrackImgFG.getWidth())), _TrackImgFG.getHeight());
				_TrackImgFGRectDest = new Rect(0, 0, (int) (((_Progress + 0) * 1.0 / (_ProgressMax - 0)) * getWidth()), getHeight());
			} else {
				// Vertical case keeps the bottom of both images: with progress 25 and a bitmap 120
				// px high, the source top is 120 - 30 = 90.
				_TrackImgFGRectSrc = new Rect(0, _TrackImgFG.getHeight() - (int) (((_Progress + 0) * 1.0 / (_ProgressMax - 0)) * _TrackImgFG.getHeight()), _TrackImgFG.getWidth(), _TrackImgFG.getHeight());
				_TrackImgFGRectDest = new Rect(0, getHeight() - (int) (((_Progress + 0) * 1.0 / (_ProgressMax - 0)) * getHeight()), getWidth(), getHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Rebuilt here because getWidth and getHeight only hold the real size once layout has run.
		Gen_TrackImgFGRect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (_TrackImg != null) {
			Rect r = new Rect(0,0,getWidth(),getHeight());
			// A null source rect draws the whole track bitmap, scaled into the view bounds; the
			// foreground is only painted when a track bitmap exists.
			canvas.drawBitmap(_TrackImg,null,r, null);
			if(_TrackImgFG!=null){
				canvas.drawBitmap(_TrackImgFG, _TrackImgFGRectSrc, _TrackImgFGRectDest, null);
			}
		}
	}
}
