package com.talnetra.www.extension.mb2c.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个现成的视图（商品大图、可缩放图）。
 */
public class MyPagerAdapter extends PagerAdapter {
	private List<View> views;

	public MyPagerAdapter(List<View> views) {
		this.views = views;
	}

	public void setList(List<View> views) {
		this.views = views;
		// The default getItemPosition keeps existing pages, so pages already shown are not rebuilt
		// here.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can still sit in a container; adding it again would throw IllegalStateException.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
