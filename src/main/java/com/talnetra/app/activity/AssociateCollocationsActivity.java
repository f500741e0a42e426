/*
 * Shows collocations related to one product pid, in two tabs that share a container. selectTab
 * resets every tab's icon and indicator, highlights the chosen tab and calls showFragment.
 * showFragment creates each tab's fragment once, with pid as its argument, and afterwards only
 * hides and shows it. Each tab layout's tag holds its index for the click listener, and initViews
 * selects tab 0 once pid has been read.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.fragment.AssociateCollocationFragment;
import com.talnetra.app.fragment.AssociateCollocationListFragment;
import com.talnetra.app.view.widget.TopTitleBarView;

/** 相关搭配 */
public class AssociateCollocationsActivity extends UBaseFragmentActivity {

	private LinearLayout[] tabLayouts = new LinearLayout[2];
	private ImageView[] tabIndicators = new ImageView[2];
	private ImageView[] tabIcons = new ImageView[2];
	private TopTitleBarView titleBar;
	// 搭配产品pid
	private String pid;

	/**
	 * Index 0 uses the recommend icons and index 1 the follow icons; the _hl variant marks the
	 * selected tab.
	 */
	void selectTab(int position) {
		for (int i = 0; i < tabLayouts.length; i++) {
			tabIndicators[i].setVisibility(View.INVISIBLE);
			tabIcons[i].setImageResource(i == 0 ? R.drawable.tab_recommend_icon :
				R.drawable.tab_follow_icon);
		}

		tabIcons[position].setImageResource(position == 0 ? R.drawable.tab_recommend_icon_hl :
			R.drawable.tab_follow_icon_hl);
		tabIndicators[position].setVisibility(View.VISIBLE);

		showFragment(position);
	}

	private Fragment[] tabFragments = new Fragment[2];

	void showFragment(int position) {
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		if (currentFragment != null) {
			// Called directly because hide does not pause the fragment.
			currentFragment.onPause();
			transaction.hide(currentFragment);
		}

		// Arguments are set only when a tab's fragment is first created; later calls leave this
		// bundle unused.
		Bundle bundle = new Bundle();

		switch (position) {
			case 0:
				if (tabFragments[position] == null) {
					currentFragment = new AssociateCollocationFragment();
					tabFragments[position] = currentFragment;
					bundle.putString("pid", pid);
					currentFragment.setArguments(bundle);
					transaction.add(R.id.associate_collocation_list_container, currentFragment);
				}
				break;
			case 1:
				if (tabFragments[position] == null) {
					currentFragment = new AssociateCollocationListFragment();
					tabFragments[position] = currentFragment;
					bundle.putString("pid", pid);
					currentFragment.setArguments(bundle);
					transaction.add(R.id.associate_collocation_list_container, currentFragment);
				}
				break;
		}

		// Covers the case where the fragment already existed and nothing was added.
		currentFragment = tabFragments[position];
		transaction.show(currentFragment);
		transaction.commit();
	}

	private Fragment currentFragment = null;

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.top_bar);

		titleBar.setTitle("相关搭配");
		titleBar.setActionBtn2Visibility(View.VISIBLE);
		titleBar.setActionBtn2Icon(R.drawable.ic_search_normal,new AssociateCollocationsClickListener(this));
	}

	public void initViews() {
		// 搭配产品pid
		pid = getIntent().getStringExtra("pid");
		// pid was read just above, and it must be set before selectTab(0) creates the first
		// fragment with it as an argument.
		tabLayouts[0] = (LinearLayout) findViewById(R.id.layout_tab1);
		tabLayouts[1] = (LinearLayout) findViewById(R.id.layout_tab2);

		tabIndicators[0] = (ImageView) findViewById(R.id.tab_indicator1);
		tabIndicators[1] = (ImageView) findViewById(R.id.tab_indicator2);

		tabIcons[0] = (ImageView) findViewById(R.id.tab_icon1);
		tabIcons[1] = (ImageView) findViewById(R.id.tab_icon2);

		for (int i = 0; i < tabLayouts.length; i++) {
			// The tag holds the tab's index for the shared click listener.
			tabLayouts[i].setTag(Integer.valueOf(i));
			tabLayouts[i].setOnClickListener(new AssociateTagClickListener(this));
		}

		selectTab(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_associate_collocations);

		initTitleBar();
		initViews();
	}
}
