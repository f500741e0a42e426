/*
 * Click listener that returns SearchCollocationFragment's list to its first row, with that row's
 * top edge at offset 0.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

class SearchCollocationScrollTopListener implements View.OnClickListener {
    final SearchCollocationFragment fragment;

    SearchCollocationScrollTopListener(SearchCollocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listView.setSelectionFromTop(0, 0);
    }
}
