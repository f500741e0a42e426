/*
 * Runnable that focuses the web view and calls the page's share callback function with no
 * arguments. When the web view reports no callback name, only the log and focus request happen.
 */
package com.talnetra.app.activity.web;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

class ShareCallbackTask implements Runnable {

    final WebDetailsActivity activity;

    ShareCallbackTask(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String jsMethondName = activity.webView.getShareCallBack();
        LogUtils.debugSkipNulls(WebDetailsActivity.TAG, " handleMessage call js func ",
                jsMethondName);
        activity.webView.requestFocus();
        if (!UUtil.isNullOrEmpty(jsMethondName)) {
            activity.webView.loadUrl("javascript:" + jsMethondName + "();");
        }
    }
}
