/*
 * Hosts a single fragment chosen by the launching intent. onCreate sets the layout and hides the
 * title bar's action button, then reads the extras. key_show controls whether the title bar is
 * visible, key_title sets its text, and key_fragment gives the fragment class name, which also
 * serves as its tag. Activity results are passed on to that fragment.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.widget.TopTitleBarView;

import java.util.List;

/**
 * 只有一个Fragment的嵌套Activity
 * 
 */
public class UNestFragmentActivity extends UBaseFragmentActivity {

	private final static String TAG = UNestFragmentActivity.class
			.getSimpleName();
	private TopTitleBarView titleBar;
	protected FragmentManager fragmentManager;
	private String currentFragmentTag;

	/**
	 * Detaches every fragment the manager holds, then attaches the one with this tag. If none
	 * exists, it instantiates the class named by the tag, using the intent extras as arguments.
	 * commitAllowingStateLoss lets the commit go through even after state has been saved.
	 */
	private void switchFragment(String fragmentTag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				transaction.detach(fragment);
			}
		}
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
		if (fragment == null) {
			transaction.add(
					R.id.container,
					Fragment.instantiate(this, fragmentTag, getIntent()
							.getExtras()), fragmentTag);
		} else {
			transaction.attach(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	private void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.base_title_bar);
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	private void initFragment() {
		fragmentManager = getSupportFragmentManager();
		Bundle bundle = getIntent().getExtras();
		// Bundle.getBoolean yields false when key_show is absent, so the title bar is hidden
		// unless the caller asks for it.
		boolean isShowTitle = bundle.getBoolean("key_show");
		if (!isShowTitle) {
			titleBar.setVisibility(View.GONE);
		}
		String title = bundle.getString("key_title");
		titleBar.setTitle(title);
		currentFragmentTag = bundle.getString("key_fragment");
		switchFragment(currentFragmentTag);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug(TAG + " " + "onActivityResult requestCode = "
				+ requestCode + " resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Needs the fragment added in onCreate to still be found under currentFragmentTag.
		fragmentManager.findFragmentByTag(currentFragmentTag)
				.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903067);
		// initTitleBar must run first, because initFragment uses titleBar.
		initTitleBar();
		initFragment();
	}
}
