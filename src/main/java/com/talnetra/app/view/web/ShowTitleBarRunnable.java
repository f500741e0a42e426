package com.talnetra.app.view.web;

import android.view.View;

class ShowTitleBarRunnable
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setVisibility(View.VISIBLE);
    }

    ShowTitleBarRunnable(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
