/*
 * Inflates the countdown layout into this LinearLayout at construction and keeps a reference to
 * its down_time TextView, found by id once the layout is in place.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

/**
 * 限时抢购
 */
public class TheCountdownView extends LinearLayout {

	private TextView down_time;

	public TheCountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_the_countdown,this);
		init();
	}

	private void init() {
		this.down_time=(TextView) findViewById(R.id.down_time);
	}
	
}
