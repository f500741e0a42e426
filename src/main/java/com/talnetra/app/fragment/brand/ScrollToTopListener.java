/*
 * Back-to-top handler that jumps the brand list to its first row at zero offset, without a smooth
 * scroll.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final BrandsFragment fragment;

    ScrollToTopListener(BrandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.setSelectionFromTop(0, 0);
    }
}
