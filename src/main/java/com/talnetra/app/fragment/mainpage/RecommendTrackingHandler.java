/*
 * Handler that sends a TCAgent event for a recommended item when it receives message code 100,
 * with the item's list position as the event label.
 */
package com.talnetra.app.fragment.mainpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;

class RecommendTrackingHandler
    extends Handler
{

    RecommendTrackingHandler(Context context, int i)
    {
        // The context is held weakly, so this handler does not keep it from being garbage
        // collected.
        contextRef = new WeakReference(context);
        position = i;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Messages that are null or have any other code are ignored.
        if (message != null && message.what == 100)
        {
            TCAgent.onEvent((Context)contextRef.get(), "\u9996\u9875\u731C\u4F60\u559C\u6B22\u7011\u5E03\u6D41\u5217\u8868", String.valueOf(position));
        }
    }

    private final WeakReference contextRef;
    private int position;
}
