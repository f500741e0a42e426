/*
 * Callback contract with one method that receives a BaseEvent.
 */
package com.talnetra.www.eventbus.listener;

import com.talnetra.www.eventbus.BaseEvent;

public interface OnEvent{

	void onEvent(BaseEvent event);
}
