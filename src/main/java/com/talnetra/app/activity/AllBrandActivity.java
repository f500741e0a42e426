/*
 * Shows all brands in one container with two tabs, switched by a toggle icon and a toggle text
 * that hide each other. Each tab's fragment is created on first use and kept in tabFragments.
 * After that it is only hidden or shown, so its state survives switching. currentFragment tracks
 * the visible one, and initListeners opens tab 0 right after the listeners are set.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.fragment.brand.AllBrandAlphabeticalSearchFragment;
import com.talnetra.app.fragment.brand.AllBrandFragment;

/**
 * 所有品牌
 */

public class AllBrandActivity extends UBaseFragmentActivity implements View.OnClickListener {
	private ImageView backButton, toggleIcon;
	private TextView toggleText;

	private Fragment[] tabFragments = new Fragment[2];

	/**
	 * Does everything in one transaction: pause and hide the visible fragment, add the tab's
	 * fragment if it was never created, then show it. Picking the visible tab again hides and
	 * shows the same fragment within the one commit.
	 */
	private void showTab(int position) {
		//FragmentManager 和 FragmentTransaction 用来隐藏、显示 Fragment
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		if (currentFragment != null) {
			// Called directly because hiding a fragment does not pause it.
			currentFragment.onPause();
			transaction.hide(currentFragment);
		}

		switch (position) {
			case 0:
				if (tabFragments[position] == null) {
					currentFragment = new AllBrandFragment();
					tabFragments[position] = currentFragment;
					transaction.add(R.id.fragment_all_brand_container, currentFragment);
				}
				break;
			case 1:
				if (tabFragments[position] == null) {
					currentFragment = new AllBrandAlphabeticalSearchFragment();
					tabFragments[position] = currentFragment;
					transaction.add(R.id.fragment_all_brand_container, currentFragment);
				}
				break;
		}

		// Reads from the array so that an existing fragment is reused when this switch added
		// nothing.
		currentFragment = tabFragments[position];
		transaction.show(currentFragment);

		transaction.commit();
	}

	private Fragment currentFragment = null;

	public void initViews() {
		backButton = (ImageView) findViewById(R.id.brand_list_backbutton);
		toggleIcon = (ImageView) findViewById(R.id.brand_list_toggle_icon);
		toggleText = (TextView) findViewById(R.id.brand_list_toggle_text);
	}

	public void initListeners() {
		backButton.setOnClickListener(this);
		toggleIcon.setOnClickListener(this);
		toggleText.setOnClickListener(this);

		showTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.brand_list_backbutton:
				this.finish();
				break;
			case R.id.brand_list_toggle_icon:
				// The icon switches to tab 0 and brings back the text, which switches to tab 1.
				toggleIcon.setVisibility(View.GONE);
				toggleText.setVisibility(View.VISIBLE);
				showTab(0);
				break;
			case R.id.brand_list_toggle_text:
				toggleIcon.setVisibility(View.VISIBLE);
				toggleText.setVisibility(View.GONE);
				showTab(1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_brand);

		initViews();
		initListeners();
	}
}
