/*
 * A ScrollCallback kind that PLA_AbsListView recognises; it gets the list typed as
 * MultiColumnListView, with counts passed on unchanged.
 */
package com.talnetra.app.view.extend.list.pla.lib.a;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

/**
 * Scroll callback of the multi-column list: onScrollStateChanged(view, scrollState) and onScroll(view, first, visible, total).
 */
public interface MultiColumnScrollListener extends PLA_AdapterView.ScrollCallback {

    void onScrollStateChanged(MultiColumnListView view, int scrollState);

    void onScroll(MultiColumnListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
