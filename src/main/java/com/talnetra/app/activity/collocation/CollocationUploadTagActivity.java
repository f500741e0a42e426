/*
 * Second step of creating a collocation: shows the photo and sticker passed by
 * CollocationAddTagActivity, takes a text description and optional system tags, then uploads and
 * submits everything. The action button starts a chain. sendPicToQiniu uploads the photo through
 * UploadImageFragment, scaling it down first if it is wider than the screen. Each
 * UploadToQiniuEvent then advances the chain: the sticker is uploaded if present, and finally
 * pushUserCollocation submits both image URLs with the tag JSON. On success onFinish finishes
 * every activity in the static activityList, this one included. Tapping the tag layout opens a
 * full-width dialog previewing the photo with its tags.
 */
package com.talnetra.app.activity.collocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.event.CollocationCreateSuccessEvent;
import com.talnetra.app.event.UploadToQiniuEvent;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.view.ui.PictureTagView;
import com.talnetra.app.view.ui.TagViewLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.TagVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollocationUploadTagActivity extends UBaseActivity implements
		IInt { // 搭配上传标签

	private Uri imgUri;
	private Bitmap bmp;
	private Uri tiezhiUri;
	/**
	 * Stays empty when no sticker is uploaded and is then sent as-is in stickImgUrl.
	 */
	private String tiezhiUrl = "";
	private TopTitleBarView topTitleBarView;
	private EditText infoTxt;
	private AutoNewLineLinearLayout sys_tag_list;
	private SweetAlertDialog pDialog;
	private RelativeLayout tagLayout;

	/**
	 * Pixel size of the photo as uploaded, set in sendPicToQiniu after any scaling and sent with
	 * the request.
	 */
	private int imagW;
	private int imageH;
	private UploadImageFragment uploadImageFragment;
	/**
	 * Full URL of the uploaded photo: qiniuHeadUrl plus the key from the first upload event.
	 */
	private String imageUrl;
	private String tagJson;
	/**
	 * Shared by the screens of this flow: each adds itself in onCreate and removes itself in
	 * onDestroy, and onFinish finishes and clears all entries after a successful submit.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collocation_upload_tag_main);
		activityList.add(this);
		intTopBar();
		init();
	}

	@Override protected void onResume() {
		super.onResume();
		// Registered only while resumed, so upload events posted while this screen is paused are
		// not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		activityList.remove(this);
	}

	@Override public void intTopBar() {
		topTitleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		topTitleBarView.setTtileTxt(null);
		topTitleBarView.setActionTxt("提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPicToQiniu();
			}
		});
	}

	@Override // 初始化
	public void init() {
		String fileUrl = getIntent().getStringExtra("url");
		String tiezhiFileUrl = getIntent().getStringExtra("tiezhi_url");
		tagJson = getIntent().getStringExtra("tagJson");
		if (fileUrl != null) {
			// The url extra holds a Uri string, so it is parsed here rather than wrapped with
			// Uri.fromFile.
			imgUri = Uri.parse(fileUrl);
			bmp = BitmapUtil.getBitmapFromUri(this, imgUri);

			uploadImageFragment = new UploadImageFragment();
			pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText(getString(R.string.app_data_loading));
			pDialog.setCancelable(false);

			ImageView photoV = (ImageView) findViewById(R.id.photoV);
			infoTxt = (EditText) findViewById(R.id.infoTxt);

			photoV.setImageBitmap(bmp);
			sys_tag_list = (AutoNewLineLinearLayout) findViewById(R.id.sys_tag_list); // 系统标签列表
			ImageView tiezhiV = (ImageView) findViewById(R.id.tiezhiV);
			ViewGroup.LayoutParams lp = photoV.getLayoutParams();
			lp.width = AppConfig.screenWidth;
			lp.height = (int) (Float.valueOf(bmp.getHeight()) / (Float
					.valueOf(bmp.getWidth()) / AppConfig.screenWidth));
			photoV.setLayoutParams(lp);
			// tiezhi_url is present only when the tag screen loaded a sticker, so a non-null
			// tiezhiUri later means a second upload is needed.
			if (tiezhiFileUrl != null) {
				tiezhiUri = Uri.parse(tiezhiFileUrl);
				Bitmap tieziBmp = BitmapUtil.getBitmapFromUri(this, tiezhiUri);
				tiezhiV.setImageBitmap(tieziBmp);
				tiezhiV.setLayoutParams(lp);
			}

			tagLayout = (RelativeLayout) findViewById(R.id.tagLayout);
			// Tapping the tag area opens the preview dialog built by getView.
			tagLayout.setOnClickListener(tagLayoutClickListener);

			// 设置标签列表选择
			setTagList();
		}
	}
	
	/**
	 * Decodes the photo and sticker again from the intent extras into a new TagViewLayout. It adds
	 * one PictureTagView per TagVo parsed from tagJson, restoring arrow direction from
	 * attributes.flip. Returns null without a url extra, and the click listener then shows
	 * nothing. It also reassigns the imgUri and bmp fields.
	 */
	private View getView() { // 生成带图片、贴纸和标签的预览视图
		TagViewLayout container = new TagViewLayout(this);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collocation_tag_view, container, true);
		ImageView photoV = (ImageView) container.findViewById(R.id.img);
		ImageView tiezhiV = (ImageView) container.findViewById(R.id.stickImg);

		String fileUrl = getIntent().getStringExtra("url");
		String tiezhiFileUrl = getIntent().getStringExtra("tiezhi_url");

		if (fileUrl == null) {
			return null;
		} else {
			imgUri = Uri.parse(fileUrl);
			bmp = BitmapUtil.getBitmapFromUri(this, imgUri);
			photoV.setImageBitmap(bmp);
			ViewGroup.LayoutParams lp = photoV.getLayoutParams();
			lp.width = AppConfig.screenWidth;
			lp.height = (int) (Float.valueOf(bmp.getHeight()) / (Float
					.valueOf(bmp.getWidth()) / AppConfig.screenWidth));
			photoV.setLayoutParams(lp);
			if (tiezhiFileUrl != null) {
				tiezhiUri = Uri.parse(tiezhiFileUrl);
				Bitmap tieziBmp = BitmapUtil.getBitmapFromUri(this, tiezhiUri);
				tiezhiV.setImageBitmap(tieziBmp);
				tiezhiV.setLayoutParams(lp);
			}

			// 解析 tagJson 添加标签
			if (tagJson != null) {
				Gson gson = new GsonBuilder().create();
				TagVo[] tagVoList = gson.fromJson(tagJson, TagVo[].class);
				if (tagVoList != null) {
					for (int i = 0; i < tagVoList.length; i++) {
						PictureTagView tagView = new PictureTagView(
								CollocationUploadTagActivity.this,
								tagVoList[i].text);
						tagView.setTag(tagVoList[i]);
						if (tagVoList[i].attributes != null) {
							tagView.directionChange(tagVoList[i].attributes.flip);
						}
						container.addView(tagView);
					}
				}
			}
		}
		return container;
	}

	// 添加标签
	private void addTag() {
		if (tagJson == null || tagJson.equals("")) {
			return;
		}
		Gson gson = new GsonBuilder().create();
		TagVo[] tagVoList = gson.fromJson(tagJson, TagVo[].class);
		if (tagVoList != null) {
			for (int i = 0; i < tagVoList.length; i++) {
				addTag(tagVoList[i]);
			}
		}
	}

	private void addTag(TagVo tagVo) {
		PictureTagView tagView = new PictureTagView(
				CollocationUploadTagActivity.this, tagVo.text);
		tagView.setTag(tagVo);
		tagLayout.addView(tagView);
	}

	// 设置标签列表选择
	private void setTagList() {
		// System tags come from a static field on PictureProcessingActivity; when it is null the
		// list stays empty. pushUserCollocation later reads the chosen ones through getChooseTag.
		if (PictureProcessingActivity.sysTag != null) {
			sys_tag_list.setIsMultiSelect(true);
			sys_tag_list.addTag(PictureProcessingActivity.sysTag);
		}
	}

	/**
	 * Resets updateNum so the next UploadToQiniuEvent counts as the photo upload. Only the request
	 * callbacks in pushUserCollocation dismiss the progress dialog shown here.
	 */
	private void sendPicToQiniu() { // 发送背景图片到七牛
		pDialog.show();
		if (imgUri != null) {
			updateNum = 0;
			imagW = bmp.getWidth();
			imageH = bmp.getHeight();

			// A photo wider than the screen is scaled by screenWidth / width in both directions. A
			// 2160x3240 bitmap on a 1080-px screen gets scale 0.5 and becomes 1080x1620; it is
			// saved and replaces imgUri, so the smaller file is uploaded.
			if (bmp.getWidth() > AppConfig.screenWidth) {
				int newWidth = AppConfig.screenWidth;
				float scaleWidth = ((float) newWidth) / imagW;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleWidth);
				imagW = (int) (imagW * scaleWidth);
				imageH = (int) (imageH * scaleWidth);
				Bitmap newbm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
						matrix, true);
				String fileUrl = BitmapUtil.saveBitmap("save_crop", newbm, 0);
				imgUri = Uri.fromFile(new File(fileUrl));
			}
			uploadImageFragment.upToQiniu(imgUri);
		}
	}

	private void sendTiezhiToQiniu() { // 发送贴纸到七牛
		uploadImageFragment.upToQiniu(tiezhiUri);
	}
	
	/**
	 * Builds the request from the stored user's token, the uploaded image URLs and size, the
	 * description, tagJson as received from the tag screen and the chosen system tags; videoUrl is
	 * always empty.
	 */
	private void pushUserCollocation() {
		String info = infoTxt.getText().toString();
		if (info == null || info.equals("")) {
			info = "";
		}
		String tabStr = "";
		if (sys_tag_list != null) { // 设置的系统标签
			tabStr = sys_tag_list.getChooseTag();
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("token",
				((UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class)).unico_token);
		requestParams.put("imgUrl", imageUrl); // 图片地址
		requestParams.put("imgWidth", imagW); // 图宽
		requestParams.put("imgHeight", imageH); // 图高
		requestParams.put("contentInfo", info); // 内容
		requestParams.put("tagJson", tagJson); // 标签
		requestParams.put("tabStr", tabStr); // 系统标签
		requestParams.put("stickImgUrl", tiezhiUrl); // 贴纸地址
		requestParams.put("videoUrl", ""); // 视频地址

		RestHttpClient.pushUserCollocation(requestParams,
				new OnJsonResultListener<String>() {
					@Override
					public void onSuccess(String vo) {
						pDialog.dismiss(); // 数据发送完成 取消等待对话框
						// The response body is parsed as an integer, and a value above zero counts
						// as success. onFinish runs before the success event is posted, so this
						// activity is already unregistered and finishing when it goes out.
						if (Integer.parseInt(vo) > 0) {
							UUtil.showShortToast(CollocationUploadTagActivity.this,"上传成功");
							onFinish();
							EventBus.getDefault().post(new CollocationCreateSuccessEvent());
						} else {
							UUtil.showShortToast(CollocationUploadTagActivity.this,"上传失败，请重试");
						}
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						pDialog.dismiss();
						ErrorMessages.reportError(CollocationUploadTagActivity.this,
								errorCode, msg);
					}
				});
	}

	private int updateNum = 0;
	private int updateTotalNum = 0;


	public void onEventMainThread(
			UploadToQiniuEvent event) { // 背景图片和贴纸依次上传到七牛后 提交搭配
		// Null or empty URLs are ignored. The first accepted event is the photo: it sets imageUrl,
		// then uploads the sticker or, without one, submits. A second event is the sticker, after
		// which the submit runs. This order relies on sendPicToQiniu resetting updateNum to zero.
		if (event.url != null && !event.url.equals("")) {
			updateNum++;
			if (updateNum <= 1) {
				imageUrl = AppConfig.qiniuHeadUrl + event.url;
				if (tiezhiUri != null) {
					sendTiezhiToQiniu();
				} else {
					pushUserCollocation();
				}
			} else {
				tiezhiUrl = AppConfig.qiniuHeadUrl + event.url;
				pushUserCollocation();
			}
		}
	}

	/**
	 * Builds the preview dialog, full width with wrapped height and centred vertically; tapping
	 * the preview closes it.
	 */
	private View.OnClickListener tagLayoutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final Dialog dialog = new Dialog(CollocationUploadTagActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			View ll = getView(); // 获取标签预览视图
			if (ll != null) {
				dialog.setContentView(ll);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(lp);
				dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
				ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	};

	/**
	 * Unregisters and finishes every activity in activityList, including this one and the tag
	 * screen, then clears the list, detaches the bitmap from photoV and recycles it.
	 */
	private void onFinish() { // 销毁
		imageUrl = null;
		imgUri = null;
		uploadImageFragment = null;
		for (int i = 0; i < activityList.size(); i++) {
			if (activityList.get(i) != null) {
				EventBus.getDefault().unregister(activityList.get(i));
				activityList.get(i).finish();
			}
		}
		activityList.clear();
		((ImageView) findViewById(R.id.photoV)).setImageBitmap(null);
		bmp.recycle();
	}

}
