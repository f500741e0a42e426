/*
 * Collects written feedback and optional images, then sends them with the app's version name
 * through ApiClient.createOpinion. Images are chosen in an ImageSelectorView. Picks arrive either
 * as a Payload on EventBus, whose list is posted to the activity's handler, or as a path extra in
 * onNewIntent, and dispatchMessage adds any ImageFile list it receives. uploadImages uploads the
 * selected images with an ImageUploader that reports to FeedbackUploadCallback, and submitFeedback
 * sends the text together with a list of image URIs.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.upload.ImageUploader;
import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ImageSelectorView;
import com.talnetra.app.view.widget.TopTitleBarView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserFeekBackActivity extends UBaseActivity {
	TopTitleBarView titleBar;
	EditText contentEdit;
	TextView hintText;
	ImageSelectorView imageSelector;
	private LinearLayout imageContainer;
	static final String TAG = UserFeekBackActivity.class.getSimpleName();
	private UploadListener uploadCallback = new FeedbackUploadCallback(this);

	void submitFeedback(List<String> uris) {
		String content = contentEdit.getText().toString(); // 内容
		// The URI list is sent as one JSON array string; for example, two URIs a and b become
		// ["a","b"].
		String uriStr = new Gson().toJson(uris); // 图片
		LogUtils.debugParts(TAG, "sumit content = ", content, " uris = ", uriStr);
		ApiClient.createOpinion(content, uriStr, UUtil.getVersionName(this), new FeedbackSubmitCallback(this)); // 反馈意见
	}

	final void uploadImages() {
		// 上传图片
		LogUtils.debugSkipNulls(TAG, "uploadImage uris size = ", String.valueOf(imageSelector.getSelectedImages().size()));
		new ImageUploader(this, uploadCallback).uploadFiles(imageSelector.getSelectedImages());
	}

	@Override
	protected void dispatchMessage(Message msg) {
		LogUtils.debugSkipNulls(TAG, "handleMessage");
		if (msg.obj != null) {
			// Any message with a non-null obj is treated as a list of ImageFile, whatever its what
			// value, and each file's path is added to the selector in order.
			List<ImageFile> list = (List<ImageFile>) msg.obj;
			if (list != null && list.size() != 0) {
				for (ImageFile f : list) {
					imageSelector.addImage(f.getFilePath());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_feek_back);

		titleBar = (TopTitleBarView) findViewById(R.id.topTitleBar);
		titleBar.setTitle(getResources().getString(R.string.user_feek_back));
		contentEdit = (EditText) findViewById(R.id.content);
		// Focus is requested before the soft keyboard is asked for, so the keyboard opens for this
		// edit field.
		contentEdit.requestFocus();
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this, contentEdit));
		InputMethodManager inputMethodManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(contentEdit, 0);

		titleBar.setActionText(getString(R.string.commit), new FeedbackSubmitListener(this));
		titleBar.setActionTxtEnabled(false);
		imageContainer = (LinearLayout) findViewById(R.id.upload_image_view_container);

		imageSelector = new ImageSelectorView(this);
		imageContainer.addView(imageSelector);

		hintText = (TextView) findViewById(R.id.hintText);
		// Registered last, once imageSelector exists, because image events end up adding to it.
		EventBus.getDefault().register(this);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(Payload event) {
		LogUtils.debugSkipNulls(TAG, "onEventMainThread event.getAction() = ", event.getName());

		// A Payload with no name or no data extra carries no image list and is dropped.
		if (event == null || event.getName() == null || event.getExtra("data") == null) {
			LogUtils.debugSkipNulls(TAG, "onEventMainThread not selected image");
			return;
		}
		Message msg = new Message();
		msg.obj = (List) event.getExtra("data");
		msg.what = 1;
		// The image list is handed to the activity's handler as message 1 instead of being added
		// here.
		getHandler().sendMessage(msg);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A single path extra is added directly to the selector, without going through the
		// handler.
		if (intent != null && intent.hasExtra("path")) {
			String path = intent.getStringExtra("path");
			imageSelector.addImage(path);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
