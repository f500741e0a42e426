/*
 * Event carrying an upload success flag through BaseEvent's setData.
 */
package com.talnetra.app.event;

public class UpLoadProductEvent extends BaseEvent {
    public UpLoadProductEvent(boolean success){
        setData(success);
    }
}
