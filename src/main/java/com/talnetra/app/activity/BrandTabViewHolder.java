/*
 * Ties a row's cached text views to the ActivitysBrandDetail screen that made the holder.
 */
package com.talnetra.app.activity;

import android.widget.TextView;

/**
 * This holds a row's title and subtitle views so they are only looked up once.
 */
class BrandTabViewHolder {
	final ActivitysBrandDetail detail;
	TextView titleView;
	TextView subtitleView;
	
	BrandTabViewHolder(ActivitysBrandDetail detail) {
		this.detail = detail;
	}
}
