/*
 * Keeps every navigation inside the cart's web view. It loads the requested address itself and
 * returns true, so the system does not pass the link to another app.
 */
package com.talnetra.app.view.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CartWebViewClient extends WebViewClient {
    final CartWebView owner;

    CartWebViewClient(CartWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
