/*
 * Makes the top bar's first action button visible; the web view's top bar must be non-null when
 * this runs.
 */
package com.talnetra.app.view.web;

import android.view.View;

class ShowShareButtonRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setActionBtn0Visibility(View.VISIBLE);
    }

    ShowShareButtonRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
