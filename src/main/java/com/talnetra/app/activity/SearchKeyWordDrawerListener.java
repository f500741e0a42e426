/*
 * Drawer listener for SearchKeyWordActivity that acts only when the drawer finishes opening,
 * passing the activity's filterVo and its cid to the screening fragment. Slide, close and
 * state-change events are ignored.
 */
package com.talnetra.app.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class SearchKeyWordDrawerListener implements DrawerLayout.DrawerListener {

    final SearchKeyWordActivity activity;

    SearchKeyWordDrawerListener(SearchKeyWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View view) {
        //把主Activity的控制条件传过去
        if (activity.screeningFragment != null && activity.filterVo != null) {
            activity.screeningFragment.setRootCid(activity.filterVo.cid);
            activity.screeningFragment.applyFilter(activity.filterVo, 2);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }
}
