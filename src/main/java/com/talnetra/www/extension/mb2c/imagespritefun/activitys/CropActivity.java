/*
 * Lets the user cut out part of the image shown by MainSprite.currentView in one of three modes: a
 * server-supplied mask shape, a rectangle drawn on CropCanvas, or a set of points touched on the
 * target view. onCreate finds the views, wires listeners, loads a square copy of the source image
 * and fetches the mask materials over HTTP. Each mode method sets currentTarget, and the join
 * button dispatches on its id. Each join builds a JSON argument that httpGetJoinImages places in
 * an image URL. joinImage puts the loaded bitmap and crop tags back on MainSprite.currentView and
 * finishes with RESULT_OK.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.gesture.MultiTouchListener;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.BaseImageCacheAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.crop.ShearFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.crop.WXPicShearFilter;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.BitmapUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.CropCanvas;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.DrawableImageView;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropActivity extends BaseActivity {

	private DrawableImageView targetView;
	/**
	 * Displayed size of targetView, recomputed from the loaded bitmap in initViewWithBitmap.
	 */
	int width;
	int height;
	/**
	 * Set only by initTargetViewScale, as the factor from currentView's size to the displayed
	 * size.
	 */
	double scale;
	private static final String TAG = "CropActivity";
	private ImageView joinBtn;
	private CropCanvas cropCanvas;
	/**
	 * 抠图素材
	 */
	private ImageView imageMaskView;
	ImageButton mask;
	ImageButton regular;
	ImageButton point;
	/**
	 * 目标View 主要用于测定抠图目标
	 */
	View currentTarget;
	Bitmap targetBitmap;
	HorizontalListView listView;
	/**
	 * 删除抠图点
	 */
	TextView removePoint;
	/**
	 * 抠图类型
	 */
	int cropType = -1;

	/**
	 * Rebuilt by transferData each time material data is applied; its checkCache also fills the
	 * mask view when a material is picked.
	 */
	MaterialAdapter materialAdapter;
	
	/**
	 * 抠图类型 切换
	 */
	View.OnClickListener cropSwitchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Recorded before the switch so the join button dispatches on this id even when
			// setMaskType returns early because no material data has arrived.
			currentTarget = v;

			// Every mode starts from everything hidden; each set*Type method then shows only the
			// views it needs.
			hideAllView();

			switch (v.getId()) {
			case R.id.mask:
				// The pressed drawable marks the active mode; the other two buttons are reset to
				// normal.
				mask.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_cut_pressed));
				regular.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rectangle_normal));
				point.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_free_cut_normal));
				setMaskType();
				break;
			case R.id.regular:
				mask.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_cut_normal));
				regular.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rectangle_pressed));
				point.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_free_cut_normal));
				setRegularType();
				break;
			case R.id.point:
				mask.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_cut_normal));
				regular.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rectangle_normal));
				point.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_free_cut_pressed));
				setPointType();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with FaFa.removeModuleActivity in onDestroy.
		FaFa.addCreateModuleActiviys(this);

		setContentView(R.layout.activity_crop);

		// findVies must run before addEvent, which uses removePoint, joinBtn and the mode buttons
		// that findVies assigns.
		findVies();
		addEvent();

		// The material list arrives asynchronously; until it does, cropJsonData stays null and
		// mask mode cannot be entered from the buttons.
		httpGetCropSources();
	}

	/**
	 * 初始化TargetView 的比例 与 屏幕的80%
	 */
	private void initTargetViewScale() {

		// Fits currentView's longer side to 80% of the matching screen side, e.g. a 400x200 view
		// on a 1080-wide screen gives scale 864/400 = 2.16, width 864, height 432.
		int tmpWidth = MainSprite.currentView.getWidth();
		int tmpHeight = MainSprite.currentView.getHeight();
		if (tmpWidth >= tmpHeight) {
			scale = (MainSprite.screenWidth * 0.8) / tmpWidth;
			width = (int) (MainSprite.screenWidth * 0.8);
			height = (int) (scale * tmpHeight);
		} else {
			scale = (MainSprite.screenHeight * 0.8) / tmpHeight;
			height = (int) (MainSprite.screenHeight * 0.8);
			width = (int) (scale * tmpWidth);
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		targetView.setLayoutParams(layoutParams);
	}

	/**
	 * 查找 组件
	 */
	private void findVies() {

		cropCanvas = ((CropCanvas) findViewById(R.id.crop_canvas));
		imageMaskView = (ImageView) findViewById(R.id.image_mask);
		joinBtn = ((ImageView) findViewById(R.id.join_btn));
		mask = (ImageButton) findViewById(R.id.mask);
		regular = (ImageButton) findViewById(R.id.regular);
		point = (ImageButton) findViewById(R.id.point);

		// Mask is the starting mode, matching the pressed mask button set in addEvent.
		currentTarget = mask;
		targetView = ((DrawableImageView) findViewById(R.id.target_view));

		// Returning true consumes every touch, so the view's own touch handling does not run; only
		// point mode replaces this with a listener returning false.
		targetView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		listView = ((HorizontalListView) findViewById(R.id.material_list_view));

		removePoint = (TextView) findViewById(R.id.remove_point);

		// The tag must be an ImageInfos or this cast fails; its product URL is the image being
		// cropped.
		String url = ((ImageInfos) MainSprite.currentView.getTag()).getProductUrl();

		preHandlerImagePath(url);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 组件 增加 事件
	 */
	private void addEvent() {

		findViewById(R.id.regular).setOnClickListener(cropSwitchListener);
		findViewById(R.id.mask).setOnClickListener(cropSwitchListener);
		findViewById(R.id.point).setOnClickListener(cropSwitchListener);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		removePoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Null-checked because clear() nulls targetView when the activity is destroyed.
				if (targetView != null) {
					targetView.removePoint();
				}
			}
		});
		
		// Only installs the join button's click listener; nothing is joined until the user taps
		// it.
		startJoinPicture();

		mask.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_cut_pressed));
		regular.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rectangle_normal));
		point.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_free_cut_normal));

	}

	/**
	 * 开始合成图片
	 */
	private void startJoinPicture() {
		joinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Defaults to mask, and the mode switch or a restored crop type changes it.
				int targetId = currentTarget.getId();

				switch (targetId) {
				case R.id.mask:
					ImageJoin();
					break;
				case R.id.regular:
					regularJoin();
					break;
				case R.id.point:
					pointJoin();
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * 多点 抠图
	 */
	private void pointJoin() {

		// Read from DrawableImageView's static field; with no points the tap does nothing. The
		// array is kept so joinImage can tag the result with it.
		cropPointInfo = DrawableImageView.pointes;

		if (cropPointInfo != null && cropPointInfo.length() > 0) {

			httpGetJoinImages(cropPointInfo.toString(), R.id.point);
		}

	}

	/**
	 * 组装 剪切的数据。获取图片请求地址 规定抠图
	 */
	@TargetApi(11)
	private void regularJoin() {

		// Sends the chosen rectangle as x1=left, y1=top, x2=right, y2=bottom, truncated to int,
		// plus targetView's width as w; e.g. (10.7, 20.2, 110.9, 80.0) gives
		// {"x1":10,"y1":20,"x2":110,"y2":80,"w":...}.
		RectF chooseArea = cropCanvas.getChooseArea();
		int sourceWidth = targetView.getWidth();
		int x1 =	(int) chooseArea.left  ;	
		int x2 = 	(int) chooseArea.top  ;
		int y1 =	(int) chooseArea.right;	
		int y2 = 	(int) chooseArea.bottom;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("x1", x1);
			jsonObject.put("y1", x2);
			jsonObject.put("x2", y1);
			jsonObject.put("y2", y2);
			jsonObject.put("w", sourceWidth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Kept so joinImage can store the rectangle on currentView.
		cropRegularInfo = jsonObject;
		httpGetJoinImages(jsonObject.toString(), R.id.regular);
		

	}

	/**
	 * 切换 当类型 设置 多点 模式
	 */
	private void setPointType() {

		currentTarget = point;

		// Static, so the value outlives this activity instance; point mode sets it false and mask
		// mode sets it true.
		isClearTargetView = false;

		// Returning false is what lets DrawableImageView's own touch handling run, making point
		// mode the only one where touches on the image take effect.
		targetView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});

		targetView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		removePoint.setVisibility(View.VISIBLE);

	}

	/**
	 * 切换 当类型 设置 规则模式
	 */
	private void setRegularType() {

		currentTarget = regular;
		// The user draws the rectangle on CropCanvas over the resized bitmap given to it in
		// initViewWithBitmap, so targetView is hidden.
		cropCanvas.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		removePoint.setVisibility(View.GONE);

		targetView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		targetView.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("deprecation")
	private void setCropBitmap() {

		// UNSPECIFIED specs let the view report its own preferred size; measuring and laying it
		// out gives it a size, so the drawing cache holds its contents.
		targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));

		targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());

		targetView.buildDrawingCache();

		Bitmap bm = targetView.getDrawingCache();

		cropCanvas.setBitmap(bm);
	}

	/**
	 * 设置面罩类型
	 */
	private void setMaskType() {

		// Without fetched material data the mode does not switch, and the views stay as
		// hideAllView left them.
		if (cropJsonData != null) {

			currentTarget = mask;
			targetView.setVisibility(View.VISIBLE);
			isClearTargetView = true;
			// Wipes anything drawn on targetView and redraws it before the mask is placed.
			targetView.clearCanvas();
			targetView.invalidate();
			imageMaskView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			removePoint.setVisibility(View.GONE);

			// Re-parses the cached response, so the list and its adapter are rebuilt every time
			// mask mode is entered.
			transferData(cropJsonData.toString());
			
			targetView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}

	}

	/**
	 * 隐藏所有View
	 */
	private void hideAllView() {
		
		// Every child of the image area is hidden, including the mask image, the target view and
		// the crop canvas if they belong to it.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.image_background);
		
	
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			v.setVisibility(View.INVISIBLE);
		}

		listView.setVisibility(View.INVISIBLE);

	}

	/**
	 * 面罩合并
	 */
	@TargetApi(11)
	private void ImageJoin() {
		
		
		
		// Sends the mask's centre in parent coordinates; e.g. a 300x200 mask at (100, 50) gives
		// x=250, y=150, w=300, with width/2 using integer division.
		int maskWidth = imageMaskView.getWidth();
		float maskX = imageMaskView.getX() + (imageMaskView.getWidth() / 2);
		float maskY = imageMaskView.getY() + (imageMaskView.getHeight() / 2);

		// The path tag is set when a material is picked; before that it is null and the tap does
		// nothing.
		String path = (String) imageMaskView.getTag();
		
		
		if(path != null && path.length() > 0){
			
			// NO_WRAP keeps line breaks out of the encoded path, since it is placed in a URL;
			// getBytes uses the platform default charset.
			String baseStr = Base64.encodeToString(path.getBytes(), Base64.NO_WRAP);

			int sourceWidth = targetView.getWidth();

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("w", maskWidth);
				jsonObject.put("x", maskX);
				jsonObject.put("y", maskY);
				jsonObject.put("p", baseStr);
				jsonObject.put("iw", sourceWidth);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			httpGetJoinImages(jsonObject.toString(), R.id.mask);
		}
		
		
	

	}

	/**
	 * 初始化预处理 图片路径
	 * 
	 * @param url
	 */
	private void preHandlerImagePath(String url) {

		Log.d("imageUrl", "url : " + url);

		// With an empty URL nothing loads and sourceImagePath stays null.
		if (!Utils.stringIsNull(url)) {

			String imageUrl = "";
			// Strips any earlier crop suffix first, since "--MT_" also contains "--":
			// "a/b--MT_{...}_300x300.png", "a/b--300x300.png" and "a/b.jpg" all become "a/b". A
			// URL with none of these markers and no dot makes substring throw.
			if (url.contains("--MT_")) {
				imageUrl = url.substring(0, url.lastIndexOf("--MT_"));

			} else if (url.contains("--")) {
				imageUrl = url.substring(0, url.lastIndexOf("--"));
			} else {
				imageUrl = url.substring(0, url.lastIndexOf("."));
			}

			sourceImagePath = imageUrl;

			Log.d("imageUrl", "url : " + imageUrl);

			int bmWidth = MainSprite.sourceBitmapWidth;

			// Requests a square size variant, e.g. base "a/b" and width 300 give
			// "a/b--300x300.png".
			String mUrl = imageUrl + "--" + bmWidth + "x" + bmWidth + ".png";

			// Only completion is handled; on a failed load the target view stays empty.
			UILHelper.loadImageUrl(mUrl, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					initViewWithBitmap(loadedImage);
				}

			});

		}

	}

	/**
	 * Base URL with any crop suffix removed; httpGetJoinImages appends the crop arguments to it.
	 */
	private String sourceImagePath;

	/**
	 * 计算缩放比例
	 * 
	 * @param response
	 */
	private void initViewWithBitmap(Bitmap response) {

		// Landscape or square bitmaps fit 80% of screen width, and portrait ones fit 60% of screen
		// height; e.g. 600x400 on a 1080-wide screen gives scale 1.44, 864x576, and 400x600 on a
		// 1920-high screen gives 1.92, 768x1152.
		double tmpScale;
		int bmpWidth = response.getWidth();
		int bmpHeight = response.getHeight();
		if (bmpWidth >= bmpHeight) {

			tmpScale = (MainSprite.screenWidth * 0.8) / bmpWidth;
			width = (int) (MainSprite.screenWidth * 0.8);
			height = (int) (bmpHeight * tmpScale);

		} else {
			tmpScale = (MainSprite.screenHeight * 0.6) / bmpHeight;
			height = (int) (MainSprite.screenHeight * 0.6);
			width = (int) (bmpWidth * tmpScale);
		}

		Log.d(TAG, "bitmap :" + response.getWidth() + "x" + response.getHeight() + "scale : " + tmpScale);

		float scaleWidth = (float) tmpScale;
		float scaleHeight = (float) tmpScale;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		try {
			// Any exception here skips the rest of the setup, including restoring the previous
			// crop mode.
			Bitmap resizeBmp = BitmapUtil.createBitmap(response, 0, 0, bmpWidth, bmpHeight, matrix, true);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
			targetView.setLayoutParams(layoutParams);
			targetView.setReduction(true);
			targetView.setImageBitmap(resizeBmp);

			// CropCanvas gets the same resized bitmap, so the rectangle chosen in regular mode is
			// in displayed-image coordinates.
			cropCanvas.setBitmap(resizeBmp);

			// Restores the mode recorded by a previous joinImage; mask is already the default, so
			// only regular and point need switching. The local cropType shadows the field.
			if (MainSprite.currentView.getTag(R.id.crop_type) != null) {

				int cropType = (Integer) MainSprite.currentView.getTag(R.id.crop_type);

				Log.d(TAG, "cropType : " + cropType);

				if (cropType != R.id.mask) {
					if (cropType == R.id.regular) {
						setRegularType();
					} else if (cropType == R.id.point) {
						setPointType();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载图片
	 * 
	 * @param args
	 * @param cropType
	 */
	private void httpGetJoinImages(String args, int cropType) {
		// Remembered so joinImage knows which crop info to tag onto currentView.
		this.cropType = cropType;
		int bmWidth = MainSprite.sourceBitmapWidth;

		// E.g. base "a/b", args {"x1":10,...} and width 300 give
		// "a/b--MT_{"x1":10,...}_300x300.png"; preHandlerImagePath strips back to "a/b" on the
		// next crop.
		String url = sourceImagePath + "--MT_" + args + "_" + bmWidth + "x" + bmWidth + ".png";

		Log.d(TAG, "httpGetJoinImages url : " + url);

		// Closed on both outcomes: in joinImage on success, and in onLoadingFailed below.
		showProgress(getResources().getString(R.string.app_data_loading));

		UILHelper.loadImageUrl(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				joinImage(imageUri, loadedImage);

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// On failure the activity stays open so the user can retry the join.
				super.onLoadingFailed(imageUri, view, failReason);

				closeProgress();
				Toast.makeText(CropActivity.this, "亲，裁剪失败了，请重试！", Toast.LENGTH_SHORT).show();

			}

		});

	}

	/**
	 * 设置 图片
	 * 
	 * @param url
	 * @param response
	 */
	private void joinImage(String url, Bitmap response) {
		// Writes the result back to the shared view: bitmap, URL and bitmap tags, and the product
		// URL, so the next crop of this view starts from the same base image.
		closeProgress();
		MainSprite.currentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		MainSprite.currentView.setImageBitmap(response);

		ImageInfos info = (ImageInfos) MainSprite.currentView.getTag();

		MainSprite.currentView.setTag(R.id.img_url, url);
		MainSprite.currentView.setTag(R.id.cache_bitmap, response);


		info.setProductUrl(url);

		// Mask joins record only the crop type; regular and point joins also keep their rectangle
		// or point array for later use.
		if (cropType != R.id.mask) {

			if (cropType == R.id.regular) {
				if (cropRegularInfo != null) {
					MainSprite.currentView.setTag(R.id.crop_regular_info, cropRegularInfo);
				}
			} else if (cropType == R.id.point) {

				if (cropPointInfo != null)
					MainSprite.currentView.setTag(R.id.crop_point_info, cropPointInfo);
			}
		}

		MainSprite.currentView.setTag(R.id.crop_type, cropType);

		// The caller learns of the change through RESULT_OK; the activity closes right after.
		setResult(RESULT_OK);

		finish();

	}

	/**
	 * Last rectangle sent by regularJoin, stored on currentView after a successful regular join.
	 */
	JSONObject cropRegularInfo;

	JSONArray cropPointInfo;


	/**
	 * Successful material response, cached so setMaskType can rebuild the material list without
	 * another request.
	 */
	private JSONObject cropJsonData;

	/**
	 * 获取 网络Json数据
	 */
	private void httpGetCropSources() {

		// Fetches the material list with no parameters; the response counts as valid only when
		// isSuccess is true, otherwise a service-failure message is shown.
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WXPicShearFilter", null, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				if (response != null) {
					boolean success = response.optBoolean("isSuccess");
					if (success) {

						cropJsonData = response;
						transferData(response.toString());
						return;
					}
				}

				alertMessage(getResources().getString(R.string.service_failure));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Both failure overloads show the same message, covering JSON and non-JSON error
				// bodies.
				alertMessage(getString(R.string.txt_get_data_error));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage(getString(R.string.txt_get_data_error));
			}

		});

	}

	/**
	 * 加载Json数据 进来。更新控件 数据
	 * 
	 * @param s
	 */
	private void transferData(String s) {

		// Parses the response with Gson; with a total of 0 nothing changes, and the list keeps any
		// earlier adapter.
		Gson gson = new Gson();

		WXPicShearFilter filter = gson.fromJson(s, WXPicShearFilter.class);
		if (filter.getTotal() > 0) {

			ArrayList<ShearFilter> shearFilters = filter.getWxPicShearFilterListList();
			materialAdapter = new MaterialAdapter(this, shearFilters);
			// One listener is shared by every picked material, limiting mask scaling to 0.5x–2x
			// with rotation disabled.
			final MultiTouchListener multiTouchListener = new MultiTouchListener();
			multiTouchListener.maximumScale = 2f;
			multiTouchListener.minimumScale = 0.5f;

			multiTouchListener.isRotateEnabled = false;

			if (listView != null) {
				listView.setAdapter(materialAdapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The row's tag is the ShearFilter set in MaterialAdapter.getView.
						ShearFilter shearFilter = (ShearFilter) view.getTag();

						String url = shearFilter.getPictureUrl();
						String path = shearFilter.getPath();

						materialAdapter.checkCache(imageMaskView, url);

						imageMaskView.setVisibility(View.VISIBLE);

						imageMaskView.setOnTouchListener(multiTouchListener);

						// The material's path is stored on the mask view, where ImageJoin reads
						// and encodes it.
						imageMaskView.setTag(path);

						// Sizes the mask to 60% of the target view, e.g. an 864x576 target gives a
						// 518x345 mask.
						imageMaskView.getLayoutParams().width = (int) (targetView.getWidth() * 0.6);
						imageMaskView.getLayoutParams().height = (int) (targetView.getHeight() * 0.6);

					}
				});
			}
		}
	}

	class MaterialAdapter extends BaseImageCacheAdapter {

		public MaterialAdapter(Context ct, ArrayList<?> list) {
			super(ct, list);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// datas comes from BaseImageCacheAdapter, and a new row is inflated on every call.
			ShearFilter shearFilter = (ShearFilter) datas.get(position);
			RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_view_item,
					null);
			ImageView imgViewItem = (ImageView) relativeLayout.findViewById(R.id.img_view);
			String bitmapUrl = shearFilter.getPictureUrl();
			// Picture URLs of five characters or fewer are not loaded, leaving that row's image
			// empty.
			if (bitmapUrl.length() > 5) {
				checkCache(imgViewItem, bitmapUrl);
			}

			// Tagged so the list's item click can recover the ShearFilter.
			relativeLayout.setTag(shearFilter);
			return relativeLayout;
		}

	}

	/**
	 * 现场销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		clear();

		FaFa.removeModuleActivity(this);
		this.finish();

		System.gc();

	}

	/**
	 * 清除相关
	 */
	private void clear() {

		// Bitmaps are recycled while targetView is still referenced; once it is nulled below, they
		// could no longer be reached here.
		if (targetView.originBitmap != null && !targetView.originBitmap.isRecycled()) {
			targetView.originBitmap.recycle();
			targetView.originBitmap = null;
		}

		if (targetView.cacheBitmap != null && !targetView.cacheBitmap.isRecycled()) {
			targetView.cacheBitmap.recycle();
			targetView.cacheBitmap = null;
		}

		// After this, click handlers that use these fields see null; the remove-point handler
		// checks for that.
		if (targetView != null) {
			targetView = null;
		}

		if (cropCanvas != null) {
			cropCanvas = null;
		}

		if (listView != null) {
			listView = null;
		}
		if (imageMaskView != null) {
			imageMaskView = null;
		}

		if (removePoint != null) {

			removePoint = null;
		}

		if (joinBtn != null) {
			joinBtn = null;
		}

	}

	/**
	 * 是否清理 目标图片， 针对 涂鸦、镂空情况下
	 */
	public static boolean isClearTargetView = true;
}
