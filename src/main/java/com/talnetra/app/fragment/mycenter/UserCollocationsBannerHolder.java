/*
 * Holds the FeedItemView of one banner row, stored as the row's tag so a recycled row reuses it.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.discover.FeedItemView;

/**
 * Caches the feed view for recycled banner rows.
 */
class UserCollocationsBannerHolder {
	FeedItemView view;
	final UserCollocationsFragment fragment;
	UserCollocationsBannerHolder(UserCollocationsFragment fragment) {
		this.fragment = fragment;
	}
}
