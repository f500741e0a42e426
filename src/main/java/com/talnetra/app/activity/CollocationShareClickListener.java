/*
 * On any click of the bound view, opens the shopping cart screen through IntentNavigator,
 * whichever view it is.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class CollocationShareClickListener implements View.OnClickListener {
    final NewCollocationDetailsActivity activity;

    CollocationShareClickListener(NewCollocationDetailsActivity newcollocationdetailsactivity) {
        super();
        activity = newcollocationdetailsactivity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openShoppingCart(activity);
    }
}
