/*
 * Click callback that reloads SearchBaseFragment's results by calling startRefresh on its list
 * view.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class SearchBaseRefreshListener implements ClickCallback {
    final SearchBaseFragment fragment;

    SearchBaseRefreshListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listView.startRefresh();
    }
}
