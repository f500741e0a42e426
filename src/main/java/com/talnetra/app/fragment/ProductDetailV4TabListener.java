/*
 * Passes each tab selection index straight to FragmentProductDetailBottomV4.selectTab; all tab
 * switching for the V4 fragment is done in that method.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.extend.tablayout.TabSelectListener;

class ProductDetailV4TabListener implements TabSelectListener {
    final FragmentProductDetailBottomV4 fragment;

    ProductDetailV4TabListener(FragmentProductDetailBottomV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(View sender, int index) {
        this.fragment.selectTab(index);
    }
}
