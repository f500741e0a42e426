/*
 * Runnable that reports chosen image paths back to the page. It rewrites each semicolon-separated
 * path through PathConverter, puts the local-files URL prefix in front of each one, and calls the
 * page function named by the web view's result name with the joined string as a single quoted
 * argument.
 */
package com.talnetra.app.activity.web;

import android.text.TextUtils;
import android.util.Log;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.PathConverter;
import com.talnetra.app.util.UUtil;

class ResultCallbackTask implements Runnable {

    final WebDetailsActivity activity;

    final String imagePaths;

    ResultCallbackTask(WebDetailsActivity activity, String imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public void run() {
        activity.webView.requestFocus();
        String jsMethondName = activity.webView.getResultName();
        LogUtils.debugSkipNulls(WebDetailsActivity.TAG, " handleMessage call js func ",
                jsMethondName);
        String paths = imagePaths.toString();
        // An empty path string skips the conversion and the JavaScript call; only the focus
        // request and log happen.
        if (!TextUtils.isEmpty(paths)) {
            PathConverter.init();
            String[] urlPaths = paths.split(";");
            String obj = "";
            for (int i = 0; i < urlPaths.length; i++) {
                // The prefix is stripped before conversion and added back after it, so entries
                // with and without it come out alike. For example, "a.jpg;b.jpg" becomes
                // prefix+converted a.jpg, a semicolon, then prefix+converted b.jpg.
                urlPaths[i] = urlPaths[i].replace("http://local.files.example",
                        "");
                urlPaths[i] = PathConverter.convert(urlPaths[i]);
                // Only the first entry lacks a leading separator, so the result holds one fewer
                // semicolon than there are entries.
                if (i == 0) {
                    obj = obj + "http://local.files.example" + urlPaths[i];
                } else {
                    obj = obj + ";" + "http://local.files.example" + urlPaths[i];
                }
            }
            Log.d(WebDetailsActivity.TAG, "handleMessage obj = " + obj + " resultName = "
                    + jsMethondName);
            // With no result name the page is not called, though the paths were still converted.
            if (!UUtil.isNullOrEmpty(jsMethondName)) {
                activity.webView.loadUrl("javascript:" + jsMethondName
                        + "(\"" + obj + "\")");
            }

        }
    }
}
