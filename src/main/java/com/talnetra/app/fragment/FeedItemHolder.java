/*
 * Plain holder that pairs one list row with its FeedItemView; it has no behaviour of its own.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.discover.FeedItemView;

/**
 * Caches the feed view for a recycled row.
 */
public class FeedItemHolder {
    FeedItemView itemView;

    protected FeedItemHolder() {
    }
}
