/*
 * Scrolls the owning XListView back to its first row when the back-to-top view is tapped, then
 * hides that view until onScroll shows it again.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;

class XListBackToTopClickListener implements View.OnClickListener {

    final XListView listView;

    XListBackToTopClickListener(XListView listView) {
        this.listView = listView;
    }

    /**
     * Jumps without animation. backToTopView must be set or this throws.
     */
    @Override
    public void onClick(View view) {
        listView.setSelection(0);//滚到顶部
        listView.backToTopView.setVisibility(View.GONE);
    }
}
