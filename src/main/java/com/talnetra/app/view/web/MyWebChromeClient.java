/*
 * Installed as the web view's chrome client. It holds the YouFanWebView so that progress reports
 * and file picks both go through that view's processChange field and openFileChooserImpl. All
 * three openFileChooser overloads drop the accept type and capture hint and pass on only the
 * callback.
 */
package com.talnetra.app.view.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands page load progress to the web view's IProcessChange and opens the image chooser for
 * file inputs.
 */
class MyWebChromeClient extends WebChromeClient {

    final YouFanWebView webView;

    MyWebChromeClient(YouFanWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // When processChange is null, progress goes unreported, but the base class is still
        // called.
        if (webView.processChange != null) {
            webView.processChange.onChange(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    // called by the web view of older systems for <input type="file">
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        webView.openFileChooserImpl(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        webView.openFileChooserImpl(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        webView.openFileChooserImpl(uploadMsg);
    }
}
