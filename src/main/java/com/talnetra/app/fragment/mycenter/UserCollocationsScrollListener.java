/*
 * Scroll listener for the single-column outfit list of UserCollocationsFragment, matching
 * UserCollocationsPlaListener for the AbsListView case.
 */
package com.talnetra.app.fragment.mycenter;

import android.widget.AbsListView;

import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;

import de.greenrobot.event.EventBus;

/**
 * On every scroll, posts whether the list is at the top, for other screens to receive.
 */
class UserCollocationsScrollListener implements AbsListView.OnScrollListener {
	final UserCollocationsFragment fragment;

    UserCollocationsScrollListener(UserCollocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The at-top test is made on the list view itself rather than on the item counts passed
        // in.
        boolean bool = ScrollUtils.isListAtTop(listView);
        // Posted on every scroll callback, not only when the value changes.
        EventBus.getDefault().post(new ToggleHolder(bool));
    }

    /**
     * No work on scroll state changes; the at-top flag depends only on scroll position.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
