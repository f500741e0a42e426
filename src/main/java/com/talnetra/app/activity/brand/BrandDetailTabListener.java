/*
 * Forwards tab selections to BrandDetailActivity.selectTab and skips the call when the tapped
 * position equals currentTab, so tapping the open tab again does nothing.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.view.extend.tablayout.TabSelectListener;

class BrandDetailTabListener implements TabSelectListener {
    final BrandDetailActivity activity;

    BrandDetailTabListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(View newTab, int position) {
        if (activity.currentTab != position) {
            activity.selectTab(position);
        }
    }
}
