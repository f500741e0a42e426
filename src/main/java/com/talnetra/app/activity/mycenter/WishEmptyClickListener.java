/*
 * Click handler for MyProductWishActivity that opens the mobile-binding screen through
 * IntentNavigator.openMobileBinding, passing an empty string.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class WishEmptyClickListener implements View.OnClickListener {
    final MyProductWishActivity activity;

    WishEmptyClickListener(MyProductWishActivity myProductWishActivity) {
        this.activity = myProductWishActivity;
    }

    public void onClick(View v) {
    	IntentNavigator.openMobileBinding(this.activity, "");
    }
}
