/*
 * Opens download links from the web view as ACTION_VIEW intents on their URL instead of
 * downloading them in the app; the user agent, disposition, MIME type and length are ignored.
 */
package com.talnetra.app.view.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page is handed to the system (a browser) to fetch.
 */
class WebViewDownLoadListener implements DownloadListener {

    final YouFanWebView webView;

    WebViewDownLoadListener(YouFanWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            webView.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open it
        }
    }
}
