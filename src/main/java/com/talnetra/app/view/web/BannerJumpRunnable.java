package com.talnetra.app.view.web;

class BannerJumpRunnable
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.bannerJumplog();
    }

    BannerJumpRunnable(YouFanWebView$JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
