/*
 * Tracks scrolling of SearchBaseFragment's list. It shows or hides the fragment's retryView
 * according to scroll depth, and tells the drag layout whether the list sits at its top.
 */
package com.talnetra.app.fragment.search;

import android.view.View;
import android.widget.AbsListView;

import com.talnetra.app.util.ScrollUtils;

class SearchBaseScrollListener implements AbsListView.OnScrollListener {
    final SearchBaseFragment fragment;

    SearchBaseScrollListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atTop = ScrollUtils.isListAtTop(view);
        // The view shows once more than 15 rows are scrolled past: firstVisibleItem 16 shows it,
        // and 15 hides it.
        if(firstVisibleItem > 15) {
            this.fragment.retryView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.retryView.setVisibility(View.GONE);
        }

        this.fragment.dragLayout.setListAtTop(atTop);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
