/*
 * Lets the user set a profile background from the gallery, the camera or a list of defaults.
 * Gallery and camera images pass through the system crop activity, are shrunk if too wide, and are
 * handed to UploadImageFragment. A TextHolder event then supplies a key, which becomes a full URL
 * for updateBackImg. A default picked in DefaultBgListActivity returns its URL and goes straight
 * to updateBackImg. onActivityResult routes by request code: 3 is the crop started by cropImage, 4
 * is the default list, and 1 and 2 handle gallery and camera results.
 */
package com.talnetra.app.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.util.AppDirectory;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UploadTheBackgroundActivity extends UBaseActivity implements
		View.OnClickListener {
	private TextView[] tabViews = new TextView[4];
	private File cameraFile;
	private File cropFile;
	
	private LinearLayout tabContainer;
	private UploadImageFragment uploadFragment;
	/**
	 * Starts the system crop activity on uri with request code 3 and returns the file it will
	 * write to, named by the current time in the "receive" directory. The aspect is width:height
	 * and the output is four times that, so 125 and 41 give a 125:41 crop saved at 500x164.
	 */
	public static File cropImage(Activity activity, Uri uri, int saveSize,
			int width, int height) {
		String folder = AppDirectory.getInstance().getDirectory("receive");
		File file = new File(folder, System.currentTimeMillis() + ".jpg");

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width * 4);
		intent.putExtra("outputY", height * 4);

		activity.startActivityForResult(intent, 3);

		return file;
	}

	private void initViews() {
		tabViews[0] = (TextView) findViewById(R.id.activity_upload_background_select);
		tabViews[1] = (TextView) findViewById(R.id.activity_upload_background_default);
		tabViews[2] = (TextView) findViewById(R.id.activity_upload_background_back);
		tabViews[3] = (TextView) findViewById(R.id.activity_upload_background_camera);
		// Not cancelable, so the user cannot dismiss it while an upload is running.
		uploadDialog = new LoadingDialog(UploadTheBackgroundActivity.this, getString(R.string.uplading));
		uploadDialog.setCancelable(false);
		tabContainer = (LinearLayout)findViewById(R.id.activity_upload_background_btn);
		tabContainer.setOnClickListener(this);
		uploadFragment = new UploadImageFragment();
		
		
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_background);
		initViews();
		// Registered for the activity's lifetime, so an upload result arriving while paused is
		// still delivered here.
		EventBus.getDefault().register(this);
	}

	LoadingDialog uploadDialog;

	private void handleCropResult(Uri uri, Bitmap bitmap) {
		// Returns before the dialog appears when no uri or bitmap is available.
		if (uri == null || bitmap == null) {
			return;
		}

		uploadDialog.show();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Only wider images are scaled, and the aspect is kept. For example, a 500-wide crop with
		// a limit of 400 scales by 0.8 to about 400x131, is saved, and its new uri replaces the
		// original.
		if (bitmap.getWidth() > AppConfig.maxImageWidth) {
			float scale = ((float) AppConfig.maxImageWidth) / width;

			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);

			Bitmap shrinkBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					width, height, matrix, true);
			uri = BitmapUtils.saveBitmap("save_crop", shrinkBitmap,
					0, getApplicationContext());
		}
		uploadFragment.setImage(uri);
	}

	public void uploadImage(String photoUrl) {
		ApiClient.updateBackImg(UserHelper.getUnicoToken(), photoUrl, new BackgroundUploadCallback(this, photoUrl));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 选择图片
		case 1:
			if (data != null) {
				cropFile = cropImage(UploadTheBackgroundActivity.this,
						data.getData(), 480, 125, 41);
			}
			break;
		// 拍摄图像
		case 2:
			// The camera result needs RESULT_OK and the file remembered by the camera click, while
			// the gallery case only needs returned data.
			if (resultCode == RESULT_OK && cameraFile != null) {
				cropFile = cropImage(UploadTheBackgroundActivity.this,
						Uri.fromFile(cameraFile), 480, 125, 41);
			}
			break;
		// 图像裁切
		case 3:
			// Reads back the file named when the crop was started.
			Uri cropUri = Uri.fromFile(cropFile);
			handleCropResult(cropUri, BitmapUtils.loadBitmap(this,
					cropUri));
			break;
		case 4:
			if(data != null) {
				uploadImage(data.getStringExtra("key_url"));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.activity_upload_background_back:
		case R.id.activity_upload_background_btn:
			finish();
			break;

		case R.id.activity_upload_background_select:
			UUtil.pickImage(this);
			break;
		case R.id.activity_upload_background_default:
			Intent bgIntent = new Intent(this, DefaultBgListActivity.class);
			// The default list gets this screen's own intent extras and reports its choice under
			// "key_url", which case 4 handles.
			bgIntent.putExtras(this.getIntent().getExtras());
			startActivityForResult(bgIntent, 4);
			break;
		case R.id.activity_upload_background_camera:
			cameraFile = UUtil.captureImage(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(TextHolder textHolder) {
		// Null or empty text is ignored; otherwise the key is appended to AppConfig.qiniuHeadUrl
		// to make the stored URL.
		if (textHolder.text != null && !textHolder.text.equals("")) {
			String photoUrl = AppConfig.qiniuHeadUrl + textHolder.text;
			Log.e("photoUrl", photoUrl);

			uploadImage(photoUrl);
		}
	}
}
