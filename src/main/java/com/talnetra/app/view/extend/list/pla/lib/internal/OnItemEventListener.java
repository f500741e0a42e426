package com.talnetra.app.view.extend.list.pla.lib.internal;

/**
 * Scroll callback of the multi-column list: a(view, scrollState) when the scroll state changes,
 * a(view, firstVisibleItem, visibleItemCount, totalItemCount) while it scrolls.
 */
public interface OnItemEventListener extends PLA_AdapterView.ScrollCallback {

    /**
     * view is the list itself; a callback that implements several scroll interfaces gets the call
     * once for each.
     */
    void a(ListItemView view, int scrollState);

    void a(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
