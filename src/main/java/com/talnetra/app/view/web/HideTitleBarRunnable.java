/*
 * Hides the web view's top bar. topBar is checked again because this runs later on the handler,
 * not when the script call arrived.
 */
package com.talnetra.app.view.web;

import android.view.View;

class HideTitleBarRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        if (jsCallObject.webView.topBar != null)
        {
            jsCallObject.webView.topBar.setVisibility(View.GONE);
        }
    }

    HideTitleBarRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
