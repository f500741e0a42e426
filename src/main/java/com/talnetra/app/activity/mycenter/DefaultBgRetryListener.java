/*
 * Retry action for the default-background screen: it hides the loading view, shows the list again
 * and starts the list's refresh.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class DefaultBgRetryListener implements ClickCallback {
    final DefaultBgListActivity activity;

    DefaultBgRetryListener(DefaultBgListActivity defaultBgListActivity) {
        this.activity = defaultBgListActivity;
    }

    public void onClick(View v) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);
        this.activity.listView.startRefresh();
    }
}
