/*
 * Data-free event signalling logout.
 */
package com.talnetra.app.event;

/**
 * 退出Event
 * */
public class LoginOutEvent  extends BaseEvent {

	public LoginOutEvent() {
		super();
	}

}
