/*
 * Scroll callback with ListView-style scroll-state and scroll-position methods typed on the core
 * ListItemView. Because it extends MultiColumnListListener, it is a ScrollCallback that
 * PLA_AdapterView's scroll setters accept.
 */
package com.talnetra.app.view.extend.list.pla.lib.core;

import com.talnetra.app.view.extend.list.pla.lib.base.MultiColumnListListener;

/**
 * Scroll callback of the multi-column list.
 */
public interface OnItemEventListener extends MultiColumnListListener {

    void onScrollStateChanged(ListItemView view, int scrollState);

    void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
