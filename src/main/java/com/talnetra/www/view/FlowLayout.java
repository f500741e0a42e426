/*
 * Forwards the two standard constructors only; every layout rule comes from the parent class.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.app.view.extend.linear.AutoViewLineLinearLayout;

/**
 * 流式布局：附件、标签、尺码颜色按行排开，一行放不下换到下一行（排版由 AutoViewLineLinearLayout 做）。
 */
public class FlowLayout extends AutoViewLineLinearLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
