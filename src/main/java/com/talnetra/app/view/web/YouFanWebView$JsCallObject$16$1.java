package com.talnetra.app.view.web;

class YouFanWebView$JsCallObject$16$1
    implements Runnable
{

    final YouFanWebView$JsCallObject$16 saveTask;

    @Override
    public void run()
    {
        // The javascript: prefix makes loadUrl skip appending token parameters; callBack must be a
        // complete call such as done().
        saveTask.jsCallObject.webView.loadUrl((new StringBuilder()).append("javascript:").append(saveTask.callBack).toString());
    }

    YouFanWebView$JsCallObject$16$1(YouFanWebView$JsCallObject$16 saveTask)
    {
        this.saveTask = saveTask;
    }
}
