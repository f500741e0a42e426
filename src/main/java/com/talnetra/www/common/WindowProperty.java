/*
 * Reads the default display's metrics once, in the constructor; size and dip conversion use that
 * snapshot, while status bar height is looked up on each call.
 */
package com.talnetra.www.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 一个界面所在窗口的尺寸：屏幕宽高、状态栏高度（像素），以及 dip 到像素的换算。
 */
public class WindowProperty {
	private final Activity activity;
	private final DisplayMetrics metrics = new DisplayMetrics();

	public WindowProperty(Activity activity) {
		this.activity = activity;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getWindowWidth() {
		return metrics.widthPixels;
	}

	public int getWindowHeight() {
		return metrics.heightPixels;
	}

	/** 状态栏高度（像素），系统没有给出时为 0 */
	public int getStatusHeight() {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public int dip2px(float dip) {
		// Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 gives 5.
		return (int) (dip * metrics.density + 0.5f);
	}
}
