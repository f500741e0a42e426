/*
 * Click handler for one navigation-bar right button, fixed at construction: each click logs the
 * button's callback text and runs it in the activity's web view by prefixing it with the
 * javascript: scheme, so the callback must already be a complete script.
 */
package com.talnetra.app.activity.web;

import android.view.View;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.web.WebDisplayButton;

class WhiteLikeClickListener implements View.OnClickListener {
    final WebDetailsActivity activity;
    final WebDisplayButton rightButton;


    WhiteLikeClickListener(WebDetailsActivity activity, WebDisplayButton rightButton) {
        this.activity = activity;
        this.rightButton = rightButton;
    }

    @Override
    public void onClick(View v) {
        LogUtils.debugParts(WebDetailsActivity.TAG, " setNavigationRightButtonWithTitle onClick callback = ", rightButton.callback);
        activity.webView.loadUrl("javascript:" + rightButton.callback);
    }
}
