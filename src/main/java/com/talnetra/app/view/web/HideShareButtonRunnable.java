package com.talnetra.app.view.web;

class HideShareButtonRunnable
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setActionBtn0Visibility(8);
    }

    HideShareButtonRunnable(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
