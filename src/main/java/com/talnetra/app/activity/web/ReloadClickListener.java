/*
 * Retry handler for the error view. It does nothing until the activity has a web view. Otherwise
 * it shows the page area again, hides the error view, shows a loading dialog and rebuilds the web
 * view from the activity's current intent.
 */
package com.talnetra.app.activity.web;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class ReloadClickListener implements ClickCallback {


    final WebDetailsActivity activity;

    ReloadClickListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            // 隐藏错误框
            activity.webView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the error view's layout space, so the page area does not shift when
            // it shows again.
            activity.errorView.setVisibility(View.INVISIBLE);

            activity.showLoadingDialog();

            activity.initWebView(activity.getIntent(), false);
        }
    }

}
