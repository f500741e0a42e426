/*
 * Creates one Volley request queue lazily and returns that same queue to every later caller.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.https;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 整个应用共用的一条 Volley 请求队列，第一次取时建立。
 */
public class SingleRequestQueue {
    private static RequestQueue mQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (mQueue == null) {
            // The queue is built from the application context so that it never keeps an Activity
            // alive, and the method is synchronized so two threads cannot each create a queue.
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mQueue;
    }
}
