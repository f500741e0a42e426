/*
 * Interface with one onEventBackgroundThread method that receives a BaseEvent instance.
 */
package com.talnetra.www.eventbus.listener;

import com.talnetra.www.eventbus.BaseEvent;

public interface OnEventBackgroundThread{
	void onEventBackgroundThread(BaseEvent event);
}
