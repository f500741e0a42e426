/*
 * Serves a fixed array of fragments to a ViewPager: page n is fragments[n], and the page count is
 * the array's length.
 */
package com.talnetra.www.designer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages that are the given fragments, in array order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private final Fragment[] fragments;

	public ViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		// The array is kept by reference rather than copied, so replacing one of its slots changes
		// the page served there.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
