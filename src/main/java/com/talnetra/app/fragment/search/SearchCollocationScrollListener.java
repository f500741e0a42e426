/*
 * Tells the fragment's drag layout whether the multi-column list is at its top, combined with the
 * shared loading flag.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnListView;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnScrollListener;

class SearchCollocationScrollListener implements MultiColumnScrollListener {
    final SearchCollocationFragment fragment;

    SearchCollocationScrollListener(SearchCollocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(MultiColumnListView view, int scrollState) {
    }

    @Override
    public void onScroll(MultiColumnListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atTop = ScrollUtils.isListAtTop(view);
        // At-top is reported as true only while loading is false. For example, a list at the top
        // showing the hot list gives true, and a list at the top showing matches gives false.
        this.fragment.dragLayout.setListAtTop(atTop && !this.fragment.loading);
    }
}
