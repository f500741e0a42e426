/*
 * Only forwards the standard constructors to ViewPager; paging behaviour is unchanged.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页头部轮播图的翻页（HomeHeadView 的 R.id.imgsVP）：轮播、触摸暂停都由 HomeHeadView 管，这里就是 ViewPager。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
