/*
 * Finishes the activity that hosts the web view when a script calls close(). The web view's
 * context must be an Activity, or the cast throws.
 */
package com.talnetra.app.view.web;

import android.app.Activity;

class CloseRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        ((Activity)jsCallObject.webView.context).finish();
    }

    CloseRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
