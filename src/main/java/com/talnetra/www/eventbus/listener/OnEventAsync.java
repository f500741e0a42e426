/*
 * Callback contract whose single method, onEventAsync, receives a BaseEvent.
 */
package com.talnetra.www.eventbus.listener;

import com.talnetra.www.eventbus.BaseEvent;

public interface OnEventAsync{
	void onEventAsync(BaseEvent event);
}
