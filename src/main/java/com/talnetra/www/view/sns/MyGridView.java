/*
 * Subclass of the shared grid view that adds nothing; it keeps both constructors so it can be
 * named in layouts under this package.
 */
package com.talnetra.www.view.sns;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 推荐圈子页里按内容撑开高度的网格；与 com.talnetra.app.view.uview.MyGridView 是同一控件。
 */
public class MyGridView extends com.talnetra.app.view.uview.MyGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
