/*
 * Click handler that calls IntentNavigator.openBrandDetailAlias with the activity's brandId, which
 * is read at the moment of the click.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BrandMoreShoppingClickListener implements View.OnClickListener {
    final BrandMoreShoppingActivity activity;

    BrandMoreShoppingClickListener(BrandMoreShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openBrandDetailAlias(activity, activity.brandId);
    }
}
