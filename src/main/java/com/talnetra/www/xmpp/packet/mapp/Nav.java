package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "nav" element of the mobile-app template.
 */
public class Nav extends BaseElement {

	public static final String ELEMENT = "nav";

	public Nav() {
		setTagName(ELEMENT);
	}
}
