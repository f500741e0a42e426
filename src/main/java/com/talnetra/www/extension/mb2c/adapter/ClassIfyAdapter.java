package com.talnetra.www.extension.mb2c.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类、分享页的分页：每个标签一页，第 i 页与第 i 个标题对应。
 */
public class ClassIfyAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	public ClassIfyAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The lists are kept, not copied, and must be the same length. FragmentPagerAdapter reuses
	 * fragments already created for a position, so new lists do not replace those pages.
	 */
	public void init(List<Fragment> fragments, List<String> titles) {
		this.fragments = fragments;
		this.titles = titles;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
