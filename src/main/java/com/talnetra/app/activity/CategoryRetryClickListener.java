/*
 * Retries loading for CategoryDetailActivity by starting a list refresh when the retry view is
 * clicked.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class CategoryRetryClickListener implements ClickCallback {
    final CategoryDetailActivity activity;

    CategoryRetryClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.startRefresh();
    }
}
