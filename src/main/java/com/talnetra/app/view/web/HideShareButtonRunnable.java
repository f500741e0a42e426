/*
 * Hides the first action button on the web view's top bar. isShare("0") posts this only after it
 * finds topBar non-null.
 */
package com.talnetra.app.view.web;

import android.view.View;

class HideShareButtonRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        jsCallObject.webView.topBar.setActionBtn0Visibility(View.GONE);
    }

    HideShareButtonRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
