package com.talnetra.app.view.web;

class ShowShareButtonRunnable
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setActionBtn0Visibility(0);
    }

    ShowShareButtonRunnable(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
