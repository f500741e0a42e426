/*
 * Accepts an Android Handler to bind to and objects to deliver through it.
 */
package com.talnetra.app.http;

import android.os.Handler;

public interface ResponseSink {
    public void bindHandler(Handler handler);

    public void deliver(Object msg);

}
