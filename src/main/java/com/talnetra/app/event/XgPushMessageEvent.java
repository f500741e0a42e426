/*
 * Event wrapping a displayed push notification result for listeners.
 */
package com.talnetra.app.event;

import com.tencent.android.tpush.XGPushShowedResult;

public class XgPushMessageEvent extends BaseEvent {

    public XGPushShowedResult result;
    public XgPushMessageEvent(XGPushShowedResult result){
        this.result = result;
    }
}
