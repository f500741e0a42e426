package com.talnetra.www.eventbus;

import java.util.HashMap;

/**
 * An event posted on EventBus: its action names what happened; it may carry one object (data) and
 * named values.
 */
public class BaseEvent extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	private final String action;
	private final Object data;

	public BaseEvent(String action) {
		this(action, null);
	}

	/**
	 * data may be null. Named values go in through put. Equality and hashing come from HashMap and
	 * compare only those values.
	 */
	public BaseEvent(String action, Object data) {
		this.action = action;
		this.data = data;
	}

	public String getAction() {
		return action;
	}

	public Object getData() {
		return data;
	}
}
