/*
 * Shows the fragment's back view once the list's first visible item index reaches 5 and hides it
 * below that; changes in scroll state are ignored.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.widget.AbsListView;

class ProductDetailScrollListener implements AbsListView.OnScrollListener {
    final FragmentProductDetailBottom fragment;

    ProductDetailScrollListener(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.backView != null) {
            // For example, firstVisibleItem 4 hides the view and 5 shows it. A null backView skips
            // the update.
            this.fragment.backView.setVisibility(firstVisibleItem >= 5 ? View.VISIBLE : View.GONE);
        }
    }
}
