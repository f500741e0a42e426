/*
 * Keeps listeners in a Vector and passes each fired event object to every registered listener, in
 * the order they were added.
 */
package com.talnetra.www.listener;

import java.util.Vector;

public class CommonEventHandler {

    private Vector<CommonEventListener> v_event = new Vector<CommonEventListener>();

    public void addListener(CommonEventListener Listener) {
        // Adding the same listener twice makes it receive each event twice.
        v_event.add(Listener);
    }

    public void removeListener(CommonEventListener Listener) {
        v_event.remove(Listener);
    }

    public void fire(Object eventobject) {
        for (int i = 0; i < v_event.size(); i++) {
            CommonEventListener listener = v_event.get(i);
            listener.onEvent(eventobject);
        }
    }
}
