package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$2
    implements Runnable
{

    final YouFanWebView$JsCallObject jsCallObject;
    final String title;

    @Override
    public void run()
    {
        // The title is dropped when no top bar was set.
        if (jsCallObject.webView.topBar != null)
        {
            jsCallObject.webView.topBar.setTitle(title);
        }
    }

    YouFanWebView$JsCallObject$2(YouFanWebView$JsCallObject jsCallObject, String title)
    {
        this.jsCallObject = jsCallObject;
        this.title = title;
    }
}
