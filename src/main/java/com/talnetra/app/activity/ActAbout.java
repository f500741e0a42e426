/*
 * Shows an about screen. onCreate inflates the layout, then initViews binds the title bar, version
 * label and banner image and starts the banner load. initData then fills the version line and
 * blanks the title. The banner is fetched from AppConfig.helpUrl by the shared ImageLoader, so it
 * arrives asynchronously after the views exist.
 */
package com.talnetra.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ActAbout extends UBaseActivity {

	private static final String TAG = ActAbout.class.getSimpleName();
	private ImageView bannerView;
	private TopTitleBarView titleBar;
	private TextView versionText;
	
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565 with in-sample scaling to
	 * keep bitmaps small. The default_head drawable is shown while loading, for an empty URI and
	 * on failure.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.considerExifParams(true)
			.resetViewBeforeLoading(false)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	


	private void initData() {
		// The version format string gets two arguments: the app name and the version name reported
		// by UUtil.getVersionName.
		versionText.setText(getResources().getString(R.string.version, getString(R.string.app_name), UUtil.getVersionName(this)));
		titleBar.setTitle("");
	}

	private void initViews() {
		titleBar = (TopTitleBarView) this.findViewById(R.id.titlebar);
		titleBar.setActionBtn0Visibility(View.GONE);
		versionText = (TextView) this.findViewById(R.id.version_updata);
		bannerView = (ImageView) this.findViewById(R.id.about_banner);
		loadBanner();
	}
	
	private void loadBanner(){
		// With a null helpUrl no request is made and the image view keeps what the layout gives
		// it.
		if (AppConfig.helpUrl!=null) {
			LogUtils.debugParts(TAG, " loadBD url = " + AppConfig.helpUrl);
			ImageLoader.getInstance().displayImage(AppConfig.helpUrl, bannerView, displayOptions);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_about);
		initViews();
		initData();
	}
}
