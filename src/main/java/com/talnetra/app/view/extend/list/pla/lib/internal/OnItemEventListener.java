/*
 * A ScrollCallback kind that PLA_AbsListView serves after casting itself to this package's
 * ListItemView, with the arguments unchanged.
 */
package com.talnetra.app.view.extend.list.pla.lib.internal;

/**
 * Scroll callback of the multi-column list: onScrollStateChanged(view, scrollState) when the scroll state changes,
 * onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount) while it scrolls.
 */
public interface OnItemEventListener extends PLA_AdapterView.ScrollCallback {

    void onScrollStateChanged(ListItemView view, int scrollState);

    void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
