/*
 * Payload carrying enabled and selected flags; the one-argument constructor leaves selected false.
 */
package com.talnetra.app.payload;

public class DualFlagPayload extends Payload {
	public boolean enabled = false;
	public boolean selected = false;

	public DualFlagPayload(boolean enabled) {
		this.enabled = enabled;
	}

	public DualFlagPayload(boolean enabled, boolean selected) {
		this.enabled = enabled;
		this.selected = selected;
	}
}
