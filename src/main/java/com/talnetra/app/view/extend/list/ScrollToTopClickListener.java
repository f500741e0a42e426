/*
 * On click, jumps the pinned list straight to its first item with no offset and hides the list's
 * back-to-top view.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final PinnedSectionXListView listView;

    ScrollToTopClickListener(PinnedSectionXListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.setSelectionFromTop(0, 0);// 滚到顶部
        listView.backToTopView.setVisibility(View.GONE);
    }
}
