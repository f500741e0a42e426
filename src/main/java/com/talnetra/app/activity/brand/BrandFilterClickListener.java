/*
 * Opens brand search from BrandDetailActivity, but only once both brandDetail and filter exist.
 * The filter first takes the brand's code and is then passed to IntentNavigator together with the
 * brand's tab list.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BrandFilterClickListener implements View.OnClickListener {
    final BrandDetailActivity activity;

    BrandFilterClickListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.brandDetail != null && activity.filter != null) {
            activity.filter.brandCode = activity.brandDetail.brand_code;
            IntentNavigator.openBrandSearch(activity, activity.filter, activity.brandDetail.tab, true);
        }
    }
}
