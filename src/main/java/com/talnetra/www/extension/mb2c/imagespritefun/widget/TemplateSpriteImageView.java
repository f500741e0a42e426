/*
 * Shows one product image on a panel, either loaded from a url or given as a bitmap, and adds
 * itself to that panel while being built. Until a bitmap arrives it measures 300x300 and draws a
 * spinning ring; afterwards it measures from the bitmap and draws a border. A MultiTouchListener
 * handles dragging, pinching and twisting, and a click dims every other child of the panel.
 * getViewStatuInfos combines the current position, size, scale, rotation and mirroring with the
 * ImageInfos tag and converts them through TransformUtil into a WxTemplateLayoutMappingCreateDto.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.gesture.MultiTouchListener;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxTemplateLayoutMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.TransformUtil;

/**
 * Image sprite placed on an image panel; tapping it highlights it and dims its siblings, and its
 * position, scale and rotation can be read back as a layout DTO.
 */
public class TemplateSpriteImageView extends ImageView implements View.OnClickListener,Cloneable,View.OnTouchListener{

	private ViewGroup mImagePlanel;
	private RequestQueue mQueue;
	public static final float STROKE_WIDTH = 0.3f;
	public static final int PADDING = 1;
	private boolean isAdd = false;
	/**
	 * Each sprite has its own gesture state. setStroke installs this listener as the view's touch
	 * listener.
	 */
	private MultiTouchListener mTouchLisener = new MultiTouchListener();
	/**
	 * Switches onMeasure and onDraw between the placeholder and the image. It is set by
	 * setImageBitmap.
	 */
	private boolean isBitmapLoaded = false;
	private Bitmap mBitmap;
	private String mUrlPath;
	private enum Ratio{
		WIDTH,HEIGHT
	}
	private static final String TAG = "SpriteImageView";
	Paint mPaint;
	private RectF oval = new RectF();
	private Paint progressPaint = new Paint();
	/**
	 * Start angle in degrees of the rotating half-arc, advanced on each placeholder frame.
	 */
	private float angle = 0;
	private Context ctx;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TemplateSpriteImageView(Context context, String url,
			ViewGroup imagePanel) {
		super(context);
		ctx = context;
		mUrlPath = url;
		mImagePlanel = imagePanel;
		// setStroke adds the view to the panel, so the view is already attached when the
		// asynchronous load completes.
		setStroke();
		// The remote load is asynchronous, so the view measures 300x300 and draws a spinning
		// progress ring until the bitmap arrives.
		findImage(url);
	}
	public TemplateSpriteImageView(Context context,Bitmap bitmap,
			ViewGroup imageView) {
		super(context);
		ctx=context;
		mImagePlanel = imageView;
		// The bitmap is stored under the cache_bitmap tag just as the url loader does, so readers
		// of that tag find the image in either case.
		setTag(R.id.cache_bitmap, bitmap);
		setImageBitmap(bitmap);
		// setStroke builds mPaint and adds this view to the panel, so mPaint must not be touched
		// before this call.
		setStroke();
		// This passes a resource id, not a color value, and the alpha is then forced to 1 of 255,
		// so the border is drawn practically invisible.
		mPaint.setColor(android.R.color.transparent);
		mPaint.setAlpha(1);
		mPaint.setStrokeWidth(0);
	}
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TemplateSpriteImageView(Context context, String url, ViewGroup parent,
			ViewGroup imagePanel,boolean isAdd) {
		// Delegates to the url constructor, passing only context, url and imagePanel.
		this(context, url, imagePanel);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Before a bitmap exists, getMeasureSize would read mBitmap, which is still null, so a
		// fixed 300x300 placeholder size is used instead.
		if(!isBitmapLoaded){
			setMeasuredDimension(300, 300);
		}else{
			setMeasuredDimension(getMeasureSize(widthMeasureSpec, Ratio.WIDTH),getMeasureSize(heightMeasureSpec, Ratio.HEIGHT));
		}
	}
	/**
	 * Under EXACTLY this returns 0, not the spec size. Otherwise it returns the bitmap's own width
	 * or height, capped by the spec size under AT_MOST. For example, a 500 px wide bitmap with
	 * AT_MOST 400 gives 400.
	 */
	private int getMeasureSize(int measureSpec,Ratio ratio){

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 0;
		switch (mode) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.AT_MOST:
		default:
			
			if(ratio==Ratio.WIDTH){
				// Reads the bitmap's pixel size, so mBitmap must be non-null whenever
				// isBitmapLoaded is true.
				result = mBitmap.getWidth();
			}else if(ratio==Ratio.HEIGHT){
				result = mBitmap.getHeight();
			}
			
			// UNSPECIFIED also reaches this branch and keeps the full bitmap size without capping
			// it.
			if (mode == MeasureSpec.AT_MOST) {
				result = Math.min(result, size);
			}
			break;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Any bitmap passed in, including from the bitmap constructor, switches onMeasure and
		// onDraw from the placeholder to the real image.
		isBitmapLoaded = true;
		mBitmap = bm;
		super.setImageBitmap(bm);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setStroke(){
		// Default border: a red, anti-aliased stroke of STROKE_WIDTH, drawn by onDraw once the
		// image is loaded.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(STROKE_WIDTH);
		this.setOnClickListener(this);
		// Setting this listener replaces any earlier one, including the View.OnTouchListener this
		// class implements itself.
		this.setOnTouchListener(mTouchLisener);
		// Every constructor reaches this line, so each sprite is attached to its panel exactly
		// once. Adding the same view again would throw, because it already has a parent.
		mImagePlanel.addView(this);
	}
	/**
	 * 根据提供的url查找出并显示对应的图片
	 */
	public void findImage(String path){
		getImageFromRemote(path, this);
	}
	/**
	 * 以url加载背景图片
	 * @param url
	 */
	public void initBackgroud(String url){
		UILHelper.loadBackgroudUrl(url, this,R.drawable.default160 , R.drawable.default160);
		
	}
	private void getImageFromRemote(final String url,final View target){
		// When loading completes, the callback sets the bitmap and then records both the bitmap
		// and its url as tags on target, which is this view when called from findImage.
		UILHelper.loadImageUrl(url, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				isBitmapLoaded = true;
				setImageBitmap(loadedImage);
				target.setTag(R.id.cache_bitmap, loadedImage);
				target.setTag(R.id.img_url, url);
			}
		});
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if(!isBitmapLoaded){
			drawProgress(canvas);
		}else{
			// The border is inset by PADDING on every side so the stroke stays inside the view
			// bounds.
			canvas.drawRect( PADDING, PADDING, getWidth()-PADDING, getHeight()-PADDING,mPaint);
		}
		// super.onDraw runs last, so the image is painted over the border or the progress ring.
		super.onDraw(canvas);
	}
	/**
	 * 图片加载完成前绘制旋转的进度圈
	 * @param canvas
	 */
	private void drawProgress(Canvas canvas) {
		// The ring is inset 150 px from each edge. In the 300x300 placeholder this collapses it to
		// a zero-size oval at the centre.
		oval.left = 150;
		oval.top = 150;
		oval.right = getWidth() - 150;
		oval.bottom = getHeight() - 150;
	
		progressPaint.setAntiAlias(true); // 设置画笔为抗锯齿
		progressPaint.setColor(Color.WHITE);
		progressPaint.setAlpha(127);
		canvas.drawColor(Color.TRANSPARENT);// 设置背景

		int progressWidth = 4;
		progressPaint.setStyle(Paint.Style.STROKE);// 设置空心
		progressPaint.setStrokeWidth(progressWidth); // 线宽度
		// A faint full white circle forms the track, and the grey 180-degree arc drawn over it
		// from angle is the moving part.
		canvas.drawArc(oval, -90, 360, false, progressPaint);

		progressPaint.setColor(Color.parseColor("#c0c0c0"));
		canvas.drawArc(oval, angle, 180, false, progressPaint);
		// The start angle climbs 5 degrees per frame and wraps after passing 360, so the
		// highlighted half-arc keeps rotating.
		if (angle > 360) {
			angle = 0;
		}
		angle += 5;
		// Invalidating from onDraw keeps redrawing every frame until the bitmap loads and the view
		// stops calling drawProgress.
		invalidate();

	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		hideSiblingsView(v);
	}
	/**点击目标View执行高亮，其余View变暗
	 * @param v
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideSiblingsView(View v) {
		// Every child of the panel is cast to ImageView, so the panel must hold only ImageViews or
		// this will throw.
		int mChildCount = mImagePlanel.getChildCount();
		// The clicked view is dimmed with the rest in this loop and restored afterwards, so it
		// need not be skipped.
		for (int i = 0; i < mChildCount; i++) {
			ImageView img = (ImageView)mImagePlanel.getChildAt(i);
			img.setAlpha(0.3f);
			// Siblings become unclickable, so after one click only the chosen sprite takes taps.
			// Nothing in this class makes them clickable again.
			img.setClickable(false);
		}
		
		v.setAlpha(1.0f);
		v.setClickable(true);
	}
	
	/**
	 * 获得该view的状态信息
	 * @param v目标View
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public WxTemplateLayoutMappingCreateDto getViewStatuInfos(View v){
		WxTemplateLayoutMappingCreateDto createDto = new WxTemplateLayoutMappingCreateDto();
		// Only scaleX is read, which equals scaleY while MultiTouchListener scales both together.
		float mRateScale = getScaleX();
		float mRadiansZ = getRotation();
		// getX and getY include translation, so offsets from dragging are part of the reported
		// position.
		float mCurLocalX = getX();
		float mCurLocalY = getY();
		// getWidth is the laid-out size before scaling, and the scale travels separately as rate.
		int mCurLocalWidth = getWidth();
		int mCurLocalHeight = getHeight();
			// The reported position is the view's centre. For example, x = 10 and width = 100 give
			// 60.
			final int x = (int)(mCurLocalX + mCurLocalWidth / 2);
			final int y = (int)(mCurLocalY + mCurLocalHeight / 2);
			// The view tag must already hold an ImageInfos, otherwise the cast fails or infos is
			// null.
			ImageInfos infos = (ImageInfos) getTag();
			createDto.setProductId(infos.getProductId());
			createDto.setProductName(infos.getProductName());
			createDto.setLayoutId(1);
			createDto.setxPosition(x);
			createDto.setyPosition(y);
			createDto.setPictureUrl(infos.getProductUrl());
			createDto.setTextFontId(infos.getTextFontId());
			createDto.setTextContent(infos.getTextContent());
			createDto.setTextColor(infos.getTextColor());
			createDto.setTextScale(infos.getTextScale());
			createDto.setTextPoint(infos.getTextPoint());
			
			
			TransformUtil.AndroidData androidData = new TransformUtil.AndroidData();
			androidData.width = mCurLocalWidth;
			androidData.rate = mRateScale;
			androidData.angle = mRadiansZ;
			// A rotationY of 180 means the sprite is mirrored. The rotation angle is then negated
			// so that it has the same meaning in the server's unflipped frame.
			if (this.getRotationY() == 180.0f) {
				androidData.flop = true;
				androidData.angle = -androidData.angle;
			}else {
				androidData.flop = false;
			}
			// TransformUtil turns width, scale, angle and the flip flag into the server's width
			// and the rect rx, ry, sx and sy values set below.
			TransformUtil.ServerData serverData = TransformUtil.toServerData(androidData);
			
			createDto.setWidth(serverData.width);
			createDto.setRectRx(serverData.rx);
			createDto.setRectRy(serverData.ry);
			createDto.setRectSx(serverData.sx);
			createDto.setRectSy(serverData.sy);
			
			
		 return createDto;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
}
