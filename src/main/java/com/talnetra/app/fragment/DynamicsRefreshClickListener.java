/*
 * On click, checks login through UserHelper with its second argument set to true and, when that
 * check passes, opens the collection screen with argument 1.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;

class DynamicsRefreshClickListener implements View.OnClickListener {
    final DynamicsFragment fragment;

    DynamicsRefreshClickListener(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (UserHelper.checkLogin(this.fragment.getContext(), true) && UserHelper.checkLogin(this.fragment.getContext(), true)) {
            IntentNavigator.openMyCollection(this.fragment.getContext(), 1);
        }
    }
}
