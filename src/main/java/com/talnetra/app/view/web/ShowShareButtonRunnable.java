package com.talnetra.app.view.web;

class ShowShareButtonRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setActionBtn0Visibility(0);
    }

    ShowShareButtonRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
