/*
 * Makes the web view's top bar visible; the top bar must be non-null when this runs.
 */
package com.talnetra.app.view.web;

import android.view.View;

class ShowTitleBarRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setVisibility(View.VISIBLE);
    }

    ShowTitleBarRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
