package com.talnetra.app.activity;

import android.widget.TextView;

/**
 * This holds a row's title and subtitle views so they are only looked up once.
 */
class BrandViewHolder2 {
	final ActivitysBrandDetail detail;
	TextView titleView;
	TextView subtitleView;
	
	BrandViewHolder2(ActivitysBrandDetail detail) {
		this.detail = detail;
	}
}
