/*
 * Payload whose name identifies a tab, as AssociateUserFragment matches, plus a loaded flag
 * starting false.
 */
package com.talnetra.app.payload;

public class TabPayload extends Payload {
	public boolean loaded = false;
	public TabPayload() {
	}
	public TabPayload(String name) {
		super(name);
	}
}
