/*
 * Only forwards the two standard constructors, so layouts can name this package's class.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表；与 com.talnetra.app.view.extend.list.HorizontalListView 是同一控件。
 */
public class HorizontalListView extends com.talnetra.app.view.extend.list.HorizontalListView {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
