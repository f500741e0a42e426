package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.discover.FeedItemView;

/**
 * Caches the feed view for recycled banner rows.
 */
class HomeFragment0BannerHolder {
	FeedItemView view;
	final HomeFragment0 fragment;
	HomeFragment0BannerHolder(HomeFragment0 fragment) {
		this.fragment = fragment;
	}
}
