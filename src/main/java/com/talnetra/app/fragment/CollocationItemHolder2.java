package com.talnetra.app.fragment;

import com.talnetra.app.view.item.discover.FeedItemView;

/**
 * Caches the feed view for a recycled row.
 */
public class CollocationItemHolder2 {
    FeedItemView itemView;

    protected CollocationItemHolder2() {
    }
}
