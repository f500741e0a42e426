package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "function" element of the mobile-app template.
 */
public class Function extends BaseElement {

	public static final String ELEMENT = "function";

	public Function() {
		setTagName(ELEMENT);
	}
}
