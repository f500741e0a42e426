package com.talnetra.app.view.web;

import android.app.Activity;

class CloseRunnable
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        ((Activity)jsCallObject.webView.context).finish();
    }

    CloseRunnable(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
