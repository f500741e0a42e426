/*
 * Click listener that jumps SearchBaseFragment's list straight back to its first row with
 * setSelection(0), without a smooth scroll.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

class SearchBaseScrollTopListener implements View.OnClickListener {
    final SearchBaseFragment fragment;

    SearchBaseScrollTopListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listView.setSelection(0);
    }
}
