package com.talnetra.app.view.web;

class HideShareButtonRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setActionBtn0Visibility(8);
    }

    HideShareButtonRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
