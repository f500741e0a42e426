package com.talnetra.app.view.web;

import android.app.Activity;

class YouFanWebView$JsCallObject$14
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    /**
     * Casts context to Activity; any other Context type throws ClassCastException here.
     */
    @Override
    public void run()
    {
        ((Activity)jsCallObject.webView.context).finish();
    }

    YouFanWebView$JsCallObject$14(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
