/*
 * Passes a click from the ClickCallback interface on to AssociateUserFragment.onRefresh, ignoring
 * which view was clicked.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class AssociateUserRefreshListener implements ClickCallback {

    final AssociateUserFragment fragment;

    AssociateUserRefreshListener(AssociateUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onRefresh();
    }
}
