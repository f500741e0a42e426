package com.talnetra.app.fragment.search;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.a.a_2;
import com.talnetra.app.view.extend.list.pla.lib.a.g;

class SearchCollocationScrollListener implements g {
    final SearchCollocationFragment fragment;

    SearchCollocationScrollListener(SearchCollocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a_2 view, int scrollState) {
    }

    @Override
    public void a(a_2 view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atTop = ScrollUtils.isListAtTop(view);
        this.fragment.dragLayout.setListAtTop(atTop && !this.fragment.loading);
    }
}
