/*
 * Scroll callback with ListView-style scroll-state and scroll-position methods typed on the widget
 * ListItemView; it extends ScrollCallback directly, so PLA_AdapterView's scroll setters accept it.
 */
package com.talnetra.app.view.extend.list.pla.lib.widget;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

/**
 * Scroll callback of the multi-column list.
 */
public interface OnItemEventListener extends PLA_AdapterView.ScrollCallback {

    void onScrollStateChanged(ListItemView view, int scrollState);

    void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
