/*
 * Click callback for UserFansFragment whose onClick does nothing, so clicks routed to it have no
 * effect.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class NoOpClickListener implements ClickCallback {

    final UserFansFragment fragment;

    NoOpClickListener(UserFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }

}
