/*
 * Click callback that reloads SearchCollocationFragment's results by calling startRefresh on its
 * list view.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class SearchCollocationRetryListener implements ClickCallback {
    final SearchCollocationFragment fragment;

    SearchCollocationRetryListener(SearchCollocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listView.startRefresh();
    }
}
