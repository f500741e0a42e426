/*
 * Shows four onboarding pages in a ViewPager, with a row of dots marking the current page. The
 * start button records that the guide was seen and opens the app. The adapter serves views that
 * were inflated up front into mPages, and each page change enables only the dot for that page.
 */
package com.talnetra.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用引导：ViewPager滑动切换上一张还是下一张，切换之后设置dots的状态
 */
public class ActGuide extends BaseActivity {
	// 定义ViewPager对象
	private ViewPager vpGuide;
	/**
	 * initDots calls getChildAt for every page, so this layout needs at least as many children as
	 * mPages.
	 */
	private LinearLayout llDots;
	// 用于加载引导页面布局
	private LayoutInflater mLayoutmInflater;
	// 定义一个ArrayList来存放View
	private List<View> mPages = new ArrayList<View>();
	// 定义PagerAdapter
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return mPages.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mPages.get(position));
		}

		// Adds the pre-inflated page at child index 0 and returns it as its own key.
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(mPages.get(position), 0);
			return mPages.get(position);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guide);
		vpGuide = (ViewPager) findViewById(R.id.vpGuide);
		llDots = (LinearLayout) findViewById(R.id.llDots);
		mLayoutmInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mPages.add(mLayoutmInflater.inflate(R.layout.act_guide_layout1, null));
		mPages.add(mLayoutmInflater.inflate(R.layout.act_guide_layout2, null));
		mPages.add(mLayoutmInflater.inflate(R.layout.act_guide_layout3, null));
		mPages.add(mLayoutmInflater.inflate(R.layout.act_guide_layout4, null));
		vpGuide.setAdapter(mPagerAdapter);
		vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				initDots(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Marks the first dot, since no page-selected event arrives for the initial page.
		initDots(0);
	}

	/**
	 * 点击后启动应用，并记录设置以后不再展现该引导页面
	 * 
	 * @param v
	 */
	public void btnStartClick(View v) {
		// Setting key_isguide to "1" marks the guide as seen.
		SettingsManager.getSettingsManager(this).setString(
				"key_isguide", "1");
		Intent intent = Utils.openApp(); // 必须要执行跳转了
		startActivity(intent);
		// Finishing removes the guide from the back stack.
		finish();
	}

	/**
	 * 用来设置小白点的状态
	 */
	private void initDots(int index) {
		for (int i = 0; i < mPages.size(); i++) {
			// For example, index 2 enables dot 2 and disables dots 0, 1 and 3.
			llDots.getChildAt(i).setEnabled(i == index);
		}
	}
}
