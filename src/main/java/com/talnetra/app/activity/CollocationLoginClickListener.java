/*
 * On click, requires a logged-in user, and refreshes the activity's detail fragment only when that
 * check passes.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.UserHelper;

class CollocationLoginClickListener implements View.OnClickListener {
    final NewCollocationDetailsActivity activity;

    CollocationLoginClickListener(NewCollocationDetailsActivity newcollocationdetailsactivity) {
        super();
        activity = newcollocationdetailsactivity;
    }

    @Override
    public void onClick(View v) {
        // When checkLogin returns false, nothing is refreshed.
        if (UserHelper.checkLogin(activity, true))
            activity.refreshDetailFragment();
    }
}
