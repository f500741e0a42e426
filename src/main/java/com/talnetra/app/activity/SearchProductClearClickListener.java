/*
 * ClickCallback for SearchProductActivity that restarts loading by calling startRefresh on its
 * list view.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class SearchProductClearClickListener implements ClickCallback {

    final SearchProductActivity activity;

    SearchProductClearClickListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.listView.startRefresh();
    }
}
