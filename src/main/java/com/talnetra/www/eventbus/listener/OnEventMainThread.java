/*
 * Interface with one onEventMainThread method that receives a BaseEvent instance.
 */
package com.talnetra.www.eventbus.listener;

import com.talnetra.www.eventbus.BaseEvent;

public interface OnEventMainThread{
	void onEventMainThread(BaseEvent event);
}
