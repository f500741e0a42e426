package com.talnetra.app.fragment.mycenter;

import android.view.View;

/**
 * Scrolls both lists back to the first item.
 */
class HomeFragment0TopClickListener implements View.OnClickListener {
	final HomeFragment0 fragment;

    HomeFragment0TopClickListener(HomeFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View paramView) {
        fragment.listView.setSelection(0);
        fragment.productList.setSelectionFromTop(0, 0);
    }
}
