package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$8
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        // 0 is View.VISIBLE for action button 0; topBar must already be set.
        jsCallObject.webView.topBar.setActionBtn0Visibility(0);
    }

    YouFanWebView$JsCallObject$8(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
