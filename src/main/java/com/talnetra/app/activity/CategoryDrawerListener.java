/*
 * Locks CategoryDetailActivity's animated layout while the filter drawer is open and unlocks it
 * when the drawer closes.
 */
package com.talnetra.app.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class CategoryDrawerListener implements DrawerLayout.DrawerListener {
    final CategoryDetailActivity activity;

    CategoryDrawerListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View arg0) {
        activity.animLayout.setLock(false);
    }

    @Override
    public void onDrawerOpened(View arg0) {
        activity.animLayout.setLock(true);
        // Each time the drawer finishes opening, the screening fragment is shown with the current
        // filterVo, so it reflects the latest sort and filter values.
        activity.showScreeningFragment(activity.filterVo);
    }

    @Override
    public void onDrawerSlide(View arg0, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int status) {
    }
}
