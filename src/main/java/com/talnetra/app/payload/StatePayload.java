/*
 * Payload carrying one active flag in its own public field.
 */
package com.talnetra.app.payload;

public class StatePayload extends Payload {
	public boolean active;

	public StatePayload(boolean active) {
		this.active = active;
	}

}
