/*
 * Payload carrying one boolean in a public field rather than the inherited value.
 */
package com.talnetra.app.payload;

public class FlagPayload extends Payload {
	public boolean flag;

	public FlagPayload(boolean flag) {
		this.flag = flag;
	}
}
