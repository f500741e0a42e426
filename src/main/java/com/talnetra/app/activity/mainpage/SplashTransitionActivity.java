/*
 * Launch transition screen that decides what to show first. With a banner jump in the intent it
 * starts MainActivity and then performs that jump, adding no fragment. Otherwise it adds one
 * fragment to the container: the banner pages once the welcome guide has been shown, and the
 * advertise fragment before that.
 */
package com.talnetra.app.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.mainpage.SplashAdvertiseFragment;
import com.talnetra.app.fragment.mainpage.SplashBanerPageFragment;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.GuideHelper;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

public class SplashTransitionActivity extends UBaseFragmentActivity {
	private static final String TAG = SplashTransitionActivity.class
			.getSimpleName();

	public void showStartPage() {
		IndexPublicJumpFildsVo bannerJumpVo = null;
		// A missing extra leaves bannerJumpVo null, which selects the fragment branch below.
		if (getIntent().getSerializableExtra("bannerJumpVo") != null) {
			bannerJumpVo = (IndexPublicJumpFildsVo) getIntent()
					.getSerializableExtra("bannerJumpVo");
		}
		Fragment fragment = null;
		if (bannerJumpVo != null) {
			// 先启动主页，再执行广告条跳转
			startActivity(new Intent(this, MainActivity.class));
			BannerJumper.jumpByIndexField(this, bannerJumpVo);
		} else {
			if (GuideHelper.isShown(UApplication.instance,
					"welcome")) {
				fragment = new SplashBanerPageFragment();
			} else {
				fragment = new SplashAdvertiseFragment();
			}
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.start_activity_fragment_container, fragment)
					.commit();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: enter animation 0 means none, and the exit uses the platform
        // fade-out.
        overridePendingTransition(0, android.R.anim.fade_out );
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_transition);
		showStartPage();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
