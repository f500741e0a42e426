/*
 * Wraps one string in a public field set by the constructor.
 */
package com.talnetra.app.payload;

public class TextHolder {
	public String text = null;

	public TextHolder(String text) {
		this.text = text;
	}
}
