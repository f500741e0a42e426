/*
 * Finishes the hosting activity when a script calls finish(), with the same steps as
 * CloseRunnable. The context must be an Activity.
 */
package com.talnetra.app.view.web;

import android.app.Activity;

class FinishRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;

    @Override
    public void run()
    {
        ((Activity)jsCallObject.webView.context).finish();
    }

    FinishRunnable(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
