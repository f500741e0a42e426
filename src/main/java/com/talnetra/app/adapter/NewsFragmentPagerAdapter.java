package com.talnetra.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The inspiration topics' pages: one fragment a tab, in the tabs' order.
 */
public class NewsFragmentPagerAdapter extends ViewPagerAdapter {

	public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// Added in list order, which sets the tab order; each add notifies the pager.
		for (Fragment fragment : fragments) {
			addFragment(fragment);
		}
	}
}
