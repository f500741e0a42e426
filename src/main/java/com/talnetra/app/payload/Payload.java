/*
 * Base event object with an optional name, one value and a map of named extras, all empty unless a
 * constructor or setter fills them. The extras map is wrapped with Collections.synchronizedMap, so
 * each single put and get is synchronized, while name and value are plain unsynchronized fields.
 * getExtra returns null for a name that was never put.
 */
package com.talnetra.app.payload;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Payload implements Serializable {
	private Map<String, Object> extras = Collections.synchronizedMap(new HashMap<String, Object>());
	private String name;
	private Object value;

	public Payload() {
	}

	public Payload(String name) {
		this.name = name;
	}

	public Payload(String name, Object value) {
		this(name);
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void putExtra(String name, Object value) {
		extras.put(name, value);
	}

	public Object getValue() {
		return value;
	}

	public Object getExtra(String name) {
		return extras.get(name);
	}
}
