package com.talnetra.app.view.web;

import android.view.View;

class YouFanWebView$JsCallObject$5
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setVisibility(View.VISIBLE);
    }

    YouFanWebView$JsCallObject$5(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
