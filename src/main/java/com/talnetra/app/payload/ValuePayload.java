/*
 * Payload carrying a code, label and description in public fields; the constructor takes the label
 * first, then the code.
 */
package com.talnetra.app.payload;

public class ValuePayload extends Payload {
	public Integer code;
	public String label;
	public String description;

	public ValuePayload(String label, Integer code, String description) {
		this.code = code;
		this.label = label;
		this.description = description;
	}
}
