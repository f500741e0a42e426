/*
 * Click handler that collapses expandableLayout and then hides expandLayout, so the section both
 * folds up and disappears.
 */
package com.talnetra.app.activity.order;

import android.view.View;

/**
 * 折叠区域关闭监听
 */
class ReturnDetailCloseListener implements View.OnClickListener {
    final ReturnDetailMoneyAndGoodsAct activity;

    ReturnDetailCloseListener(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.expandableLayout.collapse();
        activity.expandLayout.setVisibility(View.GONE);
    }
}
