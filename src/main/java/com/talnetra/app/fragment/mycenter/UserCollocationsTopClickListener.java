/*
 * Click handler for the shared back-to-top image; because it resets both lists, the hidden one
 * also starts at its top when switched back in.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

/**
 * Scrolls both lists back to the first item.
 */
class UserCollocationsTopClickListener implements View.OnClickListener {
	final UserCollocationsFragment fragment;

    UserCollocationsTopClickListener(UserCollocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.setSelection(0);
        fragment.productList.setSelectionFromTop(0, 0);
    }
}
