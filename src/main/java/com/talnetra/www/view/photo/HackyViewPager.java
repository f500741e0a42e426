/*
 * Overrides only the intercept step; all other touch handling and paging stay ViewPager's.
 */
package com.talnetra.www.view.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的翻页：缩放中的图片在多指手势时可能让 ViewPager 的拦截抛出 IllegalArgumentException
 * （pointerIndex out of range），这里吞掉它，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false lets the event go on to the child view instead of the pager.
			return false;
		}
	}
}
