/*
 * Click handler that sends its activity to the shopping cart screen through IntentNavigator each
 * time the bound view is tapped.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ActivitysClickListener implements View.OnClickListener {
    final ActivitysActivity activity;

    ActivitysClickListener(ActivitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openShoppingCart(this.activity);
    }
}
