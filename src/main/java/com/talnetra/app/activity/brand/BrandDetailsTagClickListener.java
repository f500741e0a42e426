/*
 * Click handler for the tab views of BrandDetailsActivity. Each view's tag must hold its tab index
 * as an Integer, which is unboxed and passed to selectTab.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

class BrandDetailsTagClickListener implements View.OnClickListener {
    final BrandDetailsActivity activity;

    BrandDetailsTagClickListener(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentTab = (Integer) view.getTag();
        activity.selectTab(currentTab);
    }
}
