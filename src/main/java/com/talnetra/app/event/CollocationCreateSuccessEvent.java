/*
 * Event with no data, marking a successful collocation creation.
 */
package com.talnetra.app.event;

public class CollocationCreateSuccessEvent extends BaseEvent {
    public CollocationCreateSuccessEvent() {
    }
}
