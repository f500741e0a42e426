/*
 * Scroll listener for the multi-column product grid of UserCollocationsFragment. On every scroll
 * it posts a ToggleHolder on the default EventBus carrying whether the grid is at its top, for
 * subscribers elsewhere to act on.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.widget.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener;

import de.greenrobot.event.EventBus;

/**
 * Same top-of-list event as the scroll listener, but for the pla item view.
 */
class UserCollocationsPlaListener implements OnItemEventListener {
	final UserCollocationsFragment fragment;

    UserCollocationsPlaListener(UserCollocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(ListItemView listitemview, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount) {
        // Sends whether the list is at the top on every scroll.
        boolean bool = ScrollUtils.isListAtTop(listitemview);
        EventBus.getDefault().post(new ToggleHolder(bool));
    }

    /**
     * Scroll state changes are ignored; only scrolling itself posts events.
     */
    @Override
    public void onScrollStateChanged(ListItemView listitemview, int scrollState) {
    }
}
