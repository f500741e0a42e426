/*
 * Runnable that posts one event on the default EventBus: a TypePayload built from value when
 * eventType is PayloadCode.TYPE_CODE, or a PagePayload built from value and extra for
 * PayloadCode.PAGE_CODE.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.payload.PagePayload;
import com.talnetra.app.payload.PayloadCode;
import com.talnetra.app.payload.TypePayload;

import de.greenrobot.event.EventBus;

class MainActivityEventPostTask implements Runnable {
    final MainActivity activity;
    final int eventType;
    final int value;
    final int extra;

    MainActivityEventPostTask(final MainActivity activity, final int eventType, final int value, final int extra) {
        this.activity = activity;
        this.eventType = eventType;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (eventType == PayloadCode.TYPE_CODE) {
            TypePayload type = new TypePayload(value);
            EventBus.getDefault().post(type);
        } else if (eventType == PayloadCode.PAGE_CODE) {
            PagePayload page = new PagePayload(value, extra);
            EventBus.getDefault().post(page);
        }
    }
}
