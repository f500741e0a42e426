/*
 * Data-free event asking listeners to refresh consult content.
 */
package com.talnetra.app.event;

public class RefreshConsultEvent extends BaseEvent {
    public RefreshConsultEvent() {

    }
}
