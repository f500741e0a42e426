/*
 * Shows the fragment's back view once the list scrolls past its first ten items and hides it
 * otherwise; changes in scroll state are ignored.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.extend.list.pla.lib.core.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener;

class ProductDetailListListener implements OnItemEventListener {
    final FragmentProductDetailBottom fragment;

    ProductDetailListListener(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.backView != null) {
            // The threshold is index 10: firstVisibleItem 9 hides the view and 10 shows it. A null
            // backView skips the update.
            this.fragment.backView.setVisibility(firstVisibleItem >= 10 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(ListItemView view, int position) {
    }
}
