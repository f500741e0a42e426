/*
 * Receives one untyped event object from CommonEventHandler.fire.
 */
package com.talnetra.www.listener;

public interface CommonEventListener {
    public void onEvent(final Object eventObject);
}
