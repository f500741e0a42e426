/*
 * Lets the parent action title bar be used under this package's name; both constructors pass
 * straight through, so it looks and behaves exactly as the parent.
 */
package com.talnetra.www.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 退款、收支等页面顶部的标签标题栏；与 com.talnetra.app.view.uview.ActionTitleBarLayout 是同一控件。
 */
public class ActionTitleBarLayout extends com.talnetra.app.view.uview.ActionTitleBarLayout {

	public ActionTitleBarLayout(Context context) {
		super(context);
	}

	public ActionTitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
