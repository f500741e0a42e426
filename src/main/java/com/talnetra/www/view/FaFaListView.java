/*
 * Adds nothing but the two standard constructors, for creation in code and inflation from layout
 * XML.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.app.view.extend.list.MatchHeightListView;

/**
 * 放在滚动容器里的列表：按全部条目撑开高度，不自己滚动（由 MatchHeightListView 量高）。
 */
public class FaFaListView extends MatchHeightListView {

	public FaFaListView(Context context) {
		super(context);
	}

	public FaFaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
