package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * Retry action that hides the error view and starts a list refresh.
 */
class DefaultBgRetryListener implements ClickCallback {
    final DefaultBgListActivity activity;

    DefaultBgRetryListener(DefaultBgListActivity defaultBgListActivity) {
        this.activity = defaultBgListActivity;
    }

    public void onClick(View v) {
        this.activity.loadingView.setVisibility(8);
        this.activity.listView.setVisibility(0);
        this.activity.listView.startRefresh();
    }
}
