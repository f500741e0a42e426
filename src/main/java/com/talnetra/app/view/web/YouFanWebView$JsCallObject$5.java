package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$5
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        // 0 is View.VISIBLE; topBar must already be set.
        jsCallObject.webView.topBar.setVisibility(0);
    }

    YouFanWebView$JsCallObject$5(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
