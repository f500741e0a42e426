/*
 * Forwards each click to the activity's togglePopup and passes the clicked view along.
 */
package com.talnetra.app.activity;

import android.view.View;

class CollocationViewClickListener implements View.OnClickListener {

    final NewCollocationDetailsActivity activity;

    CollocationViewClickListener(NewCollocationDetailsActivity newcollocationdetailsactivity) {
        super();
        activity = newcollocationdetailsactivity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePopup(v);
    }
}
