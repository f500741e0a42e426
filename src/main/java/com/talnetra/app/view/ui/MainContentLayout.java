package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The main screen's content; while the side bar is open it takes every touch, so the tabs below
 * it don't react.
 */
public class MainContentLayout extends FrameLayout {
	private boolean interceptTouchEvent;

	public MainContentLayout(Context context) {
		super(context);
	}

	public MainContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptTouchEvent(boolean intercept) {
		interceptTouchEvent = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While set, every touch goes to this layout's own onTouchEvent and the children get none;
		// otherwise the normal FrameLayout rule applies.
		return interceptTouchEvent || super.onInterceptTouchEvent(ev);
	}
}
