/*
 * Holds the FeedItemView of one banner row; UserLikedCollocationsBannerAdapter stores it as the
 * row's tag.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.discover.FeedItemView;

/**
 * Caches the row view so a recycled row skips the lookup.
 */
class UserLikedCollocationsBannerHolder {
	FeedItemView banner;
}
