/*
 * Closes the activity hosting the web view; the web view's context must be an Activity, or the
 * cast throws ClassCastException.
 */
package com.talnetra.app.view.web;

import android.app.Activity;

class OnJsFinishRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        ((Activity)jsCallObject.webView.context).finish();
    }

    OnJsFinishRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
