/*
 * Shows the photo named by the "url" extra at screen width and lets the user decorate it with
 * stickers and one frame. It loads two server image lists, type "1" into the paster list and type
 * "2" into the frame list. Clicking a sticker adds a draggable view over the photo, and clicking a
 * frame shows that image over it. On "下一步" the feature layout is saved as an image file and
 * CollocationAddTagActivity is started with both paths. Everything is built by init only when the
 * bitmap decodes, and the activity stays in CollocationUploadTagActivity.activityList from
 * onCreate to onDestroy.
 */
package com.talnetra.app.activity.collocation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.drag.DragViewManager;
import com.talnetra.app.view.extend.drag.DragZoomView;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.app.view.ui.ItemImageView;
import com.talnetra.app.view.uview.CameraTabButton;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTagInfoVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 为图片添加贴纸，边框
 * 
 */
public class PictureProcessingActivity extends UBaseActivity implements IInt {

	private TopTitleBarView titleBarView;

	private HorizontalListView frameLayout; // 边框
	private RelativeLayout tiezhiLayout; // 贴纸layout
	private RelativeLayout featureLayout; // 贴纸边框layout
	private ImagesAdapter frameAdapter;
	private ImagesAdapter pasterAdapter;
	private List<MBFunTempBannerVo> pasterData;
	private List<MBFunTempBannerVo> frameData;
	private ImageView img0;
	private ImageView frameImg;
	private HorizontalListView pasterLayout;

	private CameraTabButton mPasterTabButton; // 贴纸
	private CameraTabButton mFrameTabButton; // 边框
	
	private Bitmap bmp;
	
	private float imgW;
	private float imgH;

	private String fileUrl;
	private Uri imgUri;
	private int rateType;
	private String tid;
	
	public static String[] sysTag;
	private static final String TAG = "PictureProcessingActivity";
	

	private View.OnClickListener mOnTabButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switchButton(view);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_picture_process);
		CollocationUploadTagActivity.activityList.add(this);
		
		fileUrl = getIntent().getStringExtra("url");
		// With no rateType extra this is 2, which setStickList turns into a height of 1000 for the
		// frame request.
		rateType = getIntent().getIntExtra("rateType", 2);
		tid = getIntent().getStringExtra("tid");
		
		intTopBar();
		
		init();
		Log.d(TAG, "onCreate end");
	}

	@Override
	protected void onDestroy() {
		CollocationUploadTagActivity.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	public void intTopBar() {
		titleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		titleBarView.setTtileTxt(null);
		titleBarView.setTitleBg(Color.WHITE);
		titleBarView.setActionTxt("下一步", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNext();
			}
		});
	}

	@Override
	public void init() {
		// Nothing on the screen is set up when the url extra is missing or the bitmap can't be
		// decoded. Later handlers that use these fields check whether this branch has run.
		if(fileUrl != null){
			imgUri = Uri.fromFile(new File(fileUrl));
			bmp = BitmapUtil.getBitmapFromUri(this, imgUri);
			if(bmp != null){
				pasterAdapter = new ImagesAdapter(this);
				frameAdapter = new ImagesAdapter(this);
				pasterData = new ArrayList<MBFunTempBannerVo>();
				frameData = new ArrayList<MBFunTempBannerVo>();
				tiezhiLayout = (RelativeLayout) findViewById(R.id.tiezhiLayout);
				featureLayout = (RelativeLayout) findViewById(R.id.rl_feature);
				img0 = (ImageView) findViewById(R.id.img0);
				img0.setImageBitmap(bmp);
				frameImg = (ImageView) findViewById(R.id.iv_frame);
				pasterLayout = (HorizontalListView) findViewById(R.id.pasterLayout);
				frameLayout = (HorizontalListView) findViewById(R.id.frameLayout);
				
 
				ViewGroup.LayoutParams lp = img0.getLayoutParams();
				lp.width = AppConfig.screenWidth;
				// Keeps the bitmap's aspect ratio at screen width: a 1000x1500 bitmap on a
				// 1080-wide screen gives 1500 / (1000 / 1080) = 1620.
				lp.height = (int) (Float.valueOf(bmp.getHeight()) / (Float.valueOf(bmp.getWidth())/AppConfig.screenWidth));
				img0.setLayoutParams(lp);
				// The overlay uses the same params so it covers the photo exactly, and the image
				// onNext captures from it has this size.
				featureLayout.setLayoutParams(lp);
				// Sticker click handlers read these to centre each new sticker on the photo.
				imgW = lp.width;
				imgH = lp.height;
				pasterLayout.setAdapter(pasterAdapter);
				frameLayout.setAdapter(frameAdapter);
				
				mPasterTabButton = (CameraTabButton) findViewById(R.id.tb_paster);
				mFrameTabButton = (CameraTabButton) findViewById(R.id.tb_frame);
				mPasterTabButton.setOnClickListener(mOnTabButtonClickListener);
				mFrameTabButton.setOnClickListener(mOnTabButtonClickListener);
				// Starts on the sticker tab, so the sticker list is visible and the frame list is
				// hidden.
				switchButton(mPasterTabButton);
				pasterLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The view is created and added even when the entry is missing, in which
						// case it has no content image.
						DragZoomView singleFingerView = new DragZoomView(PictureProcessingActivity.this, null);
						if (pasterData != null && pasterData.get(position) != null) {
							// Stickers are shown at a quarter of their stated size; with img_width
							// 400 and imgW 1080, width is 100 and the left offset is (1080 - 100)
							// / 2 = 490.
							float width = (Float.valueOf(pasterData.get(position).img_width)) * 0.5f * 0.5f;
							float height = (Float.valueOf(pasterData.get(position).img_height)) * 0.5f * 0.5f;
							singleFingerView.setContentImage(pasterData.get(position).img, width, height, (int) (imgW - width) / 2, (int) (imgH - height) / 2, 0f);
						}
						tiezhiLayout.addView(singleFingerView);
						// The manager returns an index that is stored on the view so the view can
						// be found in the manager again.
						int indexID = DragViewManager.getInstace().addDragView(singleFingerView);
						singleFingerView.indexId = indexID;
					}
				});
				frameLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only one frame is shown at a time; each click loads the chosen image
						// into the same frameImg and replaces the previous one.
						MBFunTempBannerVo vo = frameData.get(position);
						ImageLoader.getInstance().displayImage(vo.img, frameImg, AppConfig.sampleImageOptions);
						frameImg.setVisibility(View.VISIBLE);
					}
				});		
					
				// Stickers are always requested with rateType 1 (height 750), while frames use the
				// rateType passed in the intent.
				setStickList(tid, "1", 1);
				setStickList(tid, "2", rateType);
				
			}
		}
	}
	
	/**
	 * Marks the clicked tab as selected, clears the other tab and shows only its list. INVISIBLE
	 * rather than GONE keeps the hidden list's space in the layout.
	 */
	private void switchButton(View view) {
		view.setSelected(true);
		switch (view.getId()) {
			case R.id.tb_paster:
				mFrameTabButton.setSelected(false);
				pasterLayout.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.INVISIBLE);
				break;

			case R.id.tb_frame:
				mPasterTabButton.setSelected(false);
				pasterLayout.setVisibility(View.INVISIBLE);
				frameLayout.setVisibility(View.VISIBLE);
				break;
		}
		view.setSelected(true);
	}
	
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				hideDragZoomView();
				break;
		}

		return super.onTouchEvent(event);
	};
	/**
	 * 设置 标签动态配置
	 */
	private void setStickList(String tid, final String type, int rateType) {
		// rateType 2 maps to 1000 and 3 to 1334, and any other value keeps 750; the result is sent
		// as the image height of the request.
		int h = 750;
		if(rateType ==2){
			h = 1000;
		}else if(rateType == 3){
			h = 1334;
		}
		RestHttpClient.getStickImgWithTabList(tid, type, h, new OnJsonResultListener<MBFunTagInfoVo>() {
			@Override
			public void onSuccess(MBFunTagInfoVo vo) {
				// Both requests write the shared static sysTag, so whichever response arrives last
				// decides its value.
				if(vo != null) {
					sysTag = vo.tab;
				}
				if(vo != null && vo.stick != null){
					if(vo.stick != null) {
						// The request type decides which list and adapter receive the result, and
						// the item click handlers read from that same list.
						if("1".equals(type)) {
							pasterData = UUtil.objectListToArray(vo.stick);
							pasterAdapter .setData(pasterData);
						}else if("2".equals(type)) {
							frameData = UUtil.objectListToArray(vo.stick);
							frameAdapter.setData(frameData);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(PictureProcessingActivity.this, errorCode,msg);
			};
		});
	}
	
	
	private void onNext(){
		Intent intent = new Intent(PictureProcessingActivity.this, CollocationAddTagActivity.class);
		// The sticker controls are hidden first so they do not appear in the captured image.
		hideDragZoomView();
		// featureLayout is null when init skipped setup, and then no "tieziUrl" extra is added.
		int len = featureLayout != null ? featureLayout.getChildCount() : 0;
		if(len > 0){
			Bitmap bitmap = BitmapUtil.screenShotsView(featureLayout);
			String tieziUrl = BitmapUtil.saveBitmap("tiezi", bitmap, 1);
			intent.putExtra("tieziUrl", tieziUrl);
		}
		// The original path is always passed on, even when no decorated image was saved.
		intent.putExtra("url", fileUrl);
		startActivity(intent);
	}

	/**
	 * 隐藏拖动删除imageView
	 */
	private void hideDragZoomView(){
		// tiezhiLayout is null when init skipped setup, so the loop does nothing.
		int len = tiezhiLayout != null ? tiezhiLayout.getChildCount() : 0;
		for (int i=0; i < len; i++) {
			View view = tiezhiLayout.getChildAt(i);
			if(view instanceof DragZoomView){
				((DragZoomView)view).setButtonVisible(View.GONE);
			}
		}
	}
	
	/**
	 * 贴纸、边框图片适配器
	 * 
	 */
	protected class ImagesAdapter extends UBaseListAdapter {

		public ImagesAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is built for every call and convertView is never reused.
			ItemImageView itemImgView = new ItemImageView(PictureProcessingActivity.this, null);
			itemImgView.setData(getItem(position));
			return itemImgView;
		}
	}
}
