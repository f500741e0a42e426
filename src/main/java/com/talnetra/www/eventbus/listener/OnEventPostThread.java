/*
 * Callback contract whose single method, onEventPostThread, receives a BaseEvent.
 */
package com.talnetra.www.eventbus.listener;

import com.talnetra.www.eventbus.BaseEvent;

public interface OnEventPostThread{
	void onEventPostThread(BaseEvent event);
}
