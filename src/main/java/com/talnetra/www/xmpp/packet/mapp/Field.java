package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "field" element of the mobile-app template.
 */
public class Field extends BaseElement {

	public static final String ELEMENT = "field";

	public Field() {
		setTagName(ELEMENT);
	}
}
