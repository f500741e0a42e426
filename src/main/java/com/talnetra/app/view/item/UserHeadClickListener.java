/*
 * Opens the home page of whichever user the CircleUserHeadView shows, reading its userId at tap
 * time rather than when the listener was made.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class UserHeadClickListener implements View.OnClickListener {
    final CircleUserHeadView headView;

    UserHeadClickListener(CircleUserHeadView headView) {
        this.headView = headView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IntentNavigator.openUserHome(this.headView.getContext(), this.headView.userId);
    }
}
