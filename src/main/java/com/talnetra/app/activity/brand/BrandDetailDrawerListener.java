/*
 * Reacts only to the drawer opening in BrandDetailActivity; the slide, close and state callbacks
 * do nothing. On open, it hands the activity's current filter and the filter's cid to
 * screeningFragment.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

class BrandDetailDrawerListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final BrandDetailActivity activity;

    BrandDetailDrawerListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The hand-off is skipped while either the fragment or the filter is still null.
        if (activity.screeningFragment != null && activity.filter != null) {
            activity.screeningFragment.setRootCid(activity.filter.cid);
            // Passes 2 as the second argument to applyFilter.
            activity.screeningFragment.applyFilter(activity.filter, 2);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
