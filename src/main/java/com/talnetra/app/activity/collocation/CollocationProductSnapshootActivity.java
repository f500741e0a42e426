/*
 * Lets the user pan and pinch-zoom a photo under a fixed square clip frame, then cuts that square
 * out of the rendered window. onResume reads the origin image URI from the intent and attaches a
 * global layout listener to the photo view. initClipView decodes the image at screen size,
 * upscales narrow images through resizeBitmap and lays a ClipView over the container. Touch
 * handling rebuilds displayMatrix from savedMatrix, a snapshot taken when each gesture starts.
 * captureClipBitmap crops the clip rectangle from the window's drawing cache, and onActivityResult
 * swaps in a new origin image and rebuilds the clip view.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.DebouncedClickListener;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.ScreenUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.ClipView;
import com.talnetra.app.view.widget.TopTitleBarView;

public class CollocationProductSnapshootActivity extends UBaseActivity implements View.OnTouchListener{

	static final String TAG = CollocationProductSnapshootActivity.class.getSimpleName();
	Uri uri;

	Uri originUri;
	RelativeLayout container;
	ImageView photoView;
	Bitmap sourceBitmap;
	/**
	 * Live transform applied to photoView on every touch event; savedMatrix is its copy from the
	 * moment a gesture began.
	 */
	Matrix displayMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	ClipView clipView;
	private boolean hasCallback = false;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Holds NONE, DRAG or ZOOM: set on the first or second finger down, and reset to NONE when any
	 * finger lifts.
	 */
	private int touchMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing at the start of a zoom, used as the divisor for the scale factor.
	 */
	private float oldDistance = 1f;
	private TopTitleBarView titleBar;
	private LinearLayout bottomLayout;
	private ImageView thumbImage;
	private ImageView optionImage;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking removes the pointer-index bits, so a second finger's POINTER_DOWN or POINTER_UP
		// matches its case whichever index it has.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// 设置初始位置
				savedMatrix.set(displayMatrix);
				startPoint.set(event.getX(), event.getY());
				// 设置拖动模式
				touchMode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// 如果连续两点距离大于10，则判定为多点模式
				oldDistance = spacing(event);
				if (oldDistance > 10f) {
					savedMatrix.set(displayMatrix);
					midPoint(midPoint, event);
					touchMode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == DRAG) {
					// Each move starts again from the snapshot and applies the full offset from
					// startPoint. For example, down at (100,200) and now at (130,180) gives
					// postTranslate(30,-20), so offsets never pile up between events.
					displayMatrix.set(savedMatrix);
					displayMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (touchMode == ZOOM) {
					float f = spacing(event);
					if (f > 10f) {
						displayMatrix.set(savedMatrix);
						// For example, fingers that started 200 px apart and are now 300 px apart
						// give a scale of 1.5, centred on the midpoint fixed when the pinch began.
						float scale = f / oldDistance;
						displayMatrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// After this, moves are ignored until a new ACTION_DOWN, even if one finger stays
				// on the screen.
				touchMode = NONE;
				break;
		}
		// Returning true consumes the stream, so this view keeps receiving MOVE and UP events for
		// the gesture.
		view.setImageMatrix(displayMatrix);
		return true;
	}

	/** 两点的距离 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called where a second pointer is down: on
		// POINTER_DOWN and during ZOOM moves.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 两点的中点 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}



	/**
	 * top is handed to ClipView as its top bar height. The view is removed before being added
	 * because adding a view that already has a parent throws, and this method can run more than
	 * once on the same clip view.
	 */
	void initClipView(int top) {
		
		Log.d(TAG, "initClipView top = "+ top);
		String path = MediaUtils.resolvePath(CollocationProductSnapshootActivity.this, this.originUri.toString());
		ScreenUtils screenInfo = new ScreenUtils(CollocationProductSnapshootActivity.this);
		int width = screenInfo.getScreenWidth();
		int height = screenInfo.getScreenHeight();
		// Decoding is sampled to the screen size first; resizeBitmap can then enlarge the result
		// to AppConfig.targetWidth.
		sourceBitmap = resizeBitmap(BitmapUtils.decodeSampledBitmap(CollocationProductSnapshootActivity.this, path, width, height));
		if(clipView == null){
			clipView = new ClipView(this);
		}
		// fixed square clip area
		clipView.setClipHeight(750);
		clipView.setClipWidth(750);
		clipView.setCustomTopBarHeight(top);
		clipView.setDrawListener(new SnapshotDrawListener(this));
		container.removeView(clipView);
		container.addView(clipView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	private void loadImage() {
		
		LogUtils.debugSkipNulls(TAG, " loadImage ");
		Intent intent = getIntent();
		// An origin URI already set by onActivityResult is kept, so a later onResume does not
		// overwrite it with the launch extra.
		if(originUri == null || originUri == Uri.EMPTY){
			this.originUri = Uri
					.parse(intent.getStringExtra("originUrl"));
		}
		this.uri = getIntent().getData();
		// Each onResume registers another layout listener, each one bound to this activity.
		photoView.getViewTreeObserver().addOnGlobalLayoutListener(
				new SnapshotLayoutListener(this));
		Log.d(TAG, "inti mOriginUri = " + this.originUri.toString());
	}

	private void loadThumbnail(){
		String path = MediaUtils.resolvePath(CollocationProductSnapshootActivity.this, this.originUri.toString());
		int size = UUtil.dpToPx(CollocationProductSnapshootActivity.this, 40.0F);
		Bitmap tmp = BitmapUtils.decodeSampledBitmap(CollocationProductSnapshootActivity.this, path, size, size);
		thumbImage.setImageBitmap(tmp);
		thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	/**
	 * Builds the whole window's drawing cache and crops the clip rectangle from it. Half the
	 * status bar height is added to the top margin: with frame.top 50 and a clip top margin of
	 * 300, the crop starts at y = 325. If the rectangle falls outside the cache, createBitmap
	 * throws and sourceBitmap is returned instead.
	 */
	final Bitmap captureClipBitmap() {
		View main = getWindow().getDecorView();
		main.setDrawingCacheEnabled(true);
		main.buildDrawingCache();
		Rect frame = new Rect();
		getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		Bitmap tmp;
		try {
			Bitmap src = main.getDrawingCache();
			tmp = Bitmap.createBitmap(src, clipView.getClipLeftMargin(),
				clipView.getClipTopMargin() + statusBarHeight / 2,
				clipView.getClipWidth(), clipView.getClipHeight());
			LogUtils.debugSkipNulls(TAG, " getBitmap clipview.getClipLeftMargin() = ", 
					String.valueOf(clipView.getClipLeftMargin()),
					" clipview.getClipTopMargin() = ", String.valueOf(clipView.getClipTopMargin()),
					" clipview.getClipWidth() = ", String.valueOf(clipView.getClipWidth()),
					" clipview.getClipHeight() = ", String.valueOf(clipView.getClipHeight()));
		} catch (final Exception e) {
			e.printStackTrace();
			tmp = sourceBitmap;
		}
		// The cache is released on both the success and the fallback path.
		main.destroyDrawingCache();
		return tmp;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_snapshoot);
		Log.d(TAG, "onCreate");
		initTitleBar();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// sourceBitmap is recycled when the screen leaves, and the image view is cleared so it
		// does not keep a reference it would try to draw.
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			photoView.setImageBitmap(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadImage must run first because it sets originUri, which loadThumbnail resolves.
		loadImage();
		loadThumbnail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult data == null is " + (null == data));
		if (data != null) {
			final String uriStr = data.getStringExtra("newUrl");
			if(uriStr != null && !uriStr.isEmpty()){
				this.originUri = Uri.parse(uriStr);
				container.removeView(clipView);
				// Nulling clipView makes initClipView build a fresh one. The matrix is reset to
				// scale 1 so the new image is not shown with the old zoom.
				clipView = null;
				Log.d(TAG, "onActivityResult mUri = " + this.originUri.toString());
				if(displayMatrix != null){
					displayMatrix.setScale(1.0f, 1.0f);
				}
				initClipView(photoView.getTop());
			}
		}
	}
	
	
	/**
	 * Only enlarges: widths below AppConfig.targetWidth are scaled up uniformly, and other images
	 * use scale 1. For example, if targetWidth were 1000, a 500x800 image would get a ratio of 2.0
	 * and become 1000x1600.
	 */
	public Bitmap resizeBitmap(Bitmap bitmap) {
		Log.d(TAG, "getBitmap enter");
		float ratioWidth = 1.0f;
		float ratioHeight = 1.0f;
		if (bitmap.getWidth() < AppConfig.targetWidth) {
			ratioHeight = 1.0f * AppConfig.targetWidth / bitmap.getWidth();
			ratioWidth = ratioHeight;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(ratioWidth, ratioHeight);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// With an identity matrix createBitmap can return the input itself, so the input is
		// recycled only when a different bitmap came back.
		if (!bitmap.isRecycled() && bitmap != newBitmap) {
			bitmap.recycle();
		}
		Log.d(TAG, "getBitmap exit newBitmap width = " + newBitmap.getWidth());
		return newBitmap;
	}
	
	public void initTitleBar(){
		this.titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getResources().getString(R.string.title_activity_product_snapshoot));
		titleBar.setTheme(1);
		Intent intent = getIntent();
		// hasCallback comes from the "key_callback" extra and chooses the action label ("完成" or
		// "下一步"); initViews reads it later to hide the bottom bar.
		this.hasCallback = intent.getBooleanExtra("key_callback", false);
		String nextStr = this.hasCallback ? "完成" : "下一步";
		titleBar.setActionText(nextStr, new SnapshotSaveListener(this));
	}

	public void initViews(){
		this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		this.photoView = (ImageView) findViewById(R.id.image_view);
		this.photoView.setOnTouchListener(this);
		this.container = (RelativeLayout) findViewById(R.id.container);
		
		thumbImage = (ImageView) findViewById(R.id.thumbImage);
		if(thumbImage != null){
			thumbImage.setOnClickListener(clickListener);
		}
		
		optionImage = (ImageView) findViewById(R.id.optionImage);
		if(optionImage != null){
			optionImage.setOnClickListener(clickListener);
		}
		
		// initTitleBar must run first, because it sets hasCallback.
		if(hasCallback){
			bottomLayout.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Field initialiser, so this one debounced listener exists before onCreate and is shared by
	 * the thumbnail and option images.
	 */
	private DebouncedClickListener clickListener = new SnapshotPickClickListener(this);
}
