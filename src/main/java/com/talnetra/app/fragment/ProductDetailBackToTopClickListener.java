/*
 * Scrolls a FragmentProductDetailBottom back to the top. On each click it reads the selected tab
 * and resets whichever of the fragment's three lists belongs to that tab.
 */
package com.talnetra.app.fragment;

import android.view.View;

class ProductDetailBackToTopClickListener implements View.OnClickListener {
    /**
     * The fragment whose tabBar and three lists are read on every click.
     */
    final FragmentProductDetailBottom fragment;

    ProductDetailBackToTopClickListener(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    /**
     * Scrolls the list of the selected tab back to the top. Indexes outside 0 to 2 are ignored.
     */
    public void onClick(View v) {
        int index = this.fragment.tabBar.getSelectedIndex();
        if (index == 0) {
            this.fragment.listView.setSelectionFromTop(0, 0);
        } else if (index == 1) {
            this.fragment.productListView.setSelectionFromTop(0, 0);
        } else if (index == 2) {
            this.fragment.questionListView.setSelectionFromTop(0, 0);
        }
    }
}
