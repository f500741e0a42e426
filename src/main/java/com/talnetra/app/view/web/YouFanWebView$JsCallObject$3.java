package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$3
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.bannerJumplog();
    }

    YouFanWebView$JsCallObject$3(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
