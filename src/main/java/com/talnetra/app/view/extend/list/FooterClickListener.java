/*
 * Starts loading more items in the owning XListView whenever the view it is attached to is
 * clicked.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
}
