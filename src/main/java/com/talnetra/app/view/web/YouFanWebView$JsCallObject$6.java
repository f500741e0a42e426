package com.talnetra.app.view.web;

import android.view.View;

class YouFanWebView$JsCallObject$6
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        if (jsCallObject.webView.topBar != null)
        {
            jsCallObject.webView.topBar.setVisibility(View.GONE);
        }
    }

    YouFanWebView$JsCallObject$6(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
