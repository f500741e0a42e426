/*
 * Maps the four ViewAttachListener callbacks to sort changes in CategoryDetailActivity. Three of
 * them set sortField, and sometimes sortType, on the shared filterVo and then restart the list
 * refresh. recycleView opens the right-hand drawer instead.
 */
package com.talnetra.app.activity;

import android.view.Gravity;
import android.view.View;

import com.talnetra.app.view.widget.ViewAttachListener;

class CategorySortListener implements ViewAttachListener {
    final CategoryDetailActivity activity;

    CategorySortListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void attachView(View view) {
        activity.filterVo.sortField = "3";
        activity.filterVo.sortType = "0";
        activity.filterTabBar.setTabBtnClick(0);
        activity.listView.startRefresh();
    }

    @Override
    public void attachViewWithTitle(View view, String title) {
        // The title itself becomes sortType, and no tab button is selected here.
        activity.filterVo.sortField = "1";
        activity.filterVo.sortType = title;

        activity.listView.startRefresh();
    }

    @Override
    public void detachView(View view) {
        // sortType keeps whatever value it had before.
        activity.filterVo.sortField = "2";
        activity.filterTabBar.setTabBtnClick(1);
        activity.listView.startRefresh();
    }

    @Override
    public void recycleView(View view) {
        // The drawer opens only when both its content and its layout exist.
        if	(activity.drawerContent != null && activity.drawerLayout != null){
            activity.drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
