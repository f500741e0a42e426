/*
 * Shares its name with the platform ScrollView and only forwards the two standard constructors.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 购物车弹窗里放尺码、颜色的滚动区。
 */
public class ScrollView extends android.widget.ScrollView {

	public ScrollView(Context context) {
		super(context);
	}

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
