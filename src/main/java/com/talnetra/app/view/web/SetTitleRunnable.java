/*
 * Shows the page's title on the web view's top bar, and does nothing when the web view has no top
 * bar.
 */
package com.talnetra.app.view.web;

class SetTitleRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String title;

    @Override
    public void run()
    {
        if (jsCallObject.webView.topBar != null)
        {
            jsCallObject.webView.topBar.setTitle(title);
        }
    }

    SetTitleRunnable(JsCallObject jsCallObject, String title)
    {
        this.jsCallObject = jsCallObject;
        this.title = title;
    }
}
