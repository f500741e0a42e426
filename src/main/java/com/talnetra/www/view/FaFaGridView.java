/*
 * Forwards only the two standard constructors, the context-only one for code and the attribute one
 * used when inflating from XML.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.app.view.extend.list.MatchHeightGridView;

/**
 * 放在滚动容器里的网格：按全部条目撑开高度，不自己滚动（由 MatchHeightGridView 量高）。
 */
public class FaFaGridView extends MatchHeightGridView {

	public FaFaGridView(Context context) {
		super(context);
	}

	public FaFaGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
