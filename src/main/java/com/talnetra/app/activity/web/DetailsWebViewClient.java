package com.talnetra.app.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnetra.app.AppConfig;

/**
 * Keeps links to the app's own server inside the detail page's web view (other sites open in the
 * browser), closes the loading dialog when a page is done and
 * shows the error view, with its reload button, when a page fails.
 */
class DetailsWebViewClient extends WebViewClient {

    final WebDetailsActivity activity;

    DetailsWebViewClient(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith(AppConfig.server + "/")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showErrorView();
    }
}
