/*
 * Payload whose inherited value holds the given flag as a Boolean; no name is set.
 */
package com.talnetra.app.payload;

public class BooleanPayload extends Payload {
	public BooleanPayload(boolean flag) {
		setValue(Boolean.valueOf(flag));
	}
}
