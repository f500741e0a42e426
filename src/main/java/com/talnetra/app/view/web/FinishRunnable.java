package com.talnetra.app.view.web;

import android.app.Activity;

class FinishRunnable
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        ((Activity)jsCallObject.webView.context).finish();
    }

    FinishRunnable(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
