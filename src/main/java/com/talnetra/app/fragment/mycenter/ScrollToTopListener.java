/*
 * Click listener that jumps the fragment's list straight to its first item, with that item's top
 * at the list's top edge and no smooth scrolling.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

    final UserLikedCollocationsFragment fragment;

    ScrollToTopListener(UserLikedCollocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.setSelectionFromTop(0, 0);
    }

}
