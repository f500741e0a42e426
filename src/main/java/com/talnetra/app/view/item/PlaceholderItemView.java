/*
 * Placeholder item view that only inflates its layout into itself; initView runs after inflation
 * but does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.R;

/**
 * 占位符
 * 
 */
public class PlaceholderItemView extends LinearLayout {

	public PlaceholderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext())
				.inflate(R.layout.placeholder_item, this);
		initView();
	}

	private void initView() {

	}
}
