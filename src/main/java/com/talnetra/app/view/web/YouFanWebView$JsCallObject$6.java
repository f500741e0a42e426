package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$6
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        if (jsCallObject.webView.topBar != null)
        {
            jsCallObject.webView.topBar.setVisibility(8);
        }
    }

    YouFanWebView$JsCallObject$6(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
