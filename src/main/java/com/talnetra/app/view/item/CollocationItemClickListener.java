/*
 * Sends every item click in the followed collocation item view's list to that view's
 * openCollocationDetail, whichever row was tapped.
 */
package com.talnetra.app.view.item;

import android.view.View;
import android.widget.AdapterView;

class CollocationItemClickListener implements AdapterView.OnItemClickListener {
    final FollowedCollocationItemView itemView;

    CollocationItemClickListener(FollowedCollocationItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.itemView.openCollocationDetail();
    }
}
