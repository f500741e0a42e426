/*
 * Payload carrying one integer index in its own public field.
 */
package com.talnetra.app.payload;

public class IndexPayload extends Payload {
	public int index = 0;

	public IndexPayload(int index) {
		this.index = index;
	}
}
