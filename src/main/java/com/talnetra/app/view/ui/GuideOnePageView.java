/*
 * Inflates collocation_tag_view as its own children when created from XML and does nothing else;
 * both IInt callbacks are empty, and the constructor does not call init.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IInt;
import com.talnetra.www.R;

public class GuideOnePageView extends LinearLayout implements IInt {

	public GuideOnePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.collocation_tag_view, this);
	}

	@Override
	public void intTopBar() {

	}

	@Override
	public void init() {
	}

}
