package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "bind" element of the mobile-app template.
 */
public class Bind extends BaseElement {

	public static final String ELEMENT = "bind";

	public Bind() {
		setTagName(ELEMENT);
	}
}
