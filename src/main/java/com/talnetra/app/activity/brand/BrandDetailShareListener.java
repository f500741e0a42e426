/*
 * Click handler that shares the brand shown in BrandDetailActivity by passing its brandDetail,
 * read at click time, to ShareHelper.shareBrand.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.nav.ShareHelper;

class BrandDetailShareListener implements View.OnClickListener {
    final BrandDetailActivity activity;

    BrandDetailShareListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareBrand(activity, activity.brandDetail);
    }
}
