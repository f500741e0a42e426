/*
 * A WebViewClient that only holds the LoadingDialog given at construction and returns it from
 * getLayout. All page callbacks keep the WebViewClient defaults.
 */
package com.talnetra.app.view.ui;

import android.webkit.WebViewClient;

import com.talnetra.app.dialog.LoadingDialog;

public class AbstractWebViewClient extends WebViewClient {
    private LoadingDialog layout;


    public AbstractWebViewClient(LoadingDialog layout) {
        this.layout = layout;
    }

    public LoadingDialog getLayout() {
        return this.layout;
    }
}
