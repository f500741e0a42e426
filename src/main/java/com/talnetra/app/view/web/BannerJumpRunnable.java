/*
 * Posted by the script bridge so that JsCallObject.bannerJumplog runs on the web view's handler
 * thread.
 */
package com.talnetra.app.view.web;

class BannerJumpRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.bannerJumplog();
    }

    BannerJumpRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
