/*
 * Keeps a row of page indicator dots in step with a ViewPager by swapping each dot's background
 * when a page is selected; the scroll callbacks do nothing.
 */
package com.talnetra.www.extension.mb2c.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.talnetra.www.R;

import java.util.List;

/**
 * 翻页时把对应的小圆点换成选中图，其余换成普通图。
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private final List<View> views;
	private final ImageView[] dots;

	public MyOnPageChangeListener(List<View> views, ImageView[] dots) {
		this.views = views;
		this.dots = dots;
	}

	@Override
	public void onPageSelected(int position) {
		// Dot i stands for page i; a position with no matching dot leaves every dot showing the
		// normal image.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? R.drawable.dot_selecte : R.drawable.dot_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
