package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$9
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        // 8 is View.GONE for action button 0; topBar must already be set.
        jsCallObject.webView.topBar.setActionBtn0Visibility(8);
    }

    YouFanWebView$JsCallObject$9(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
