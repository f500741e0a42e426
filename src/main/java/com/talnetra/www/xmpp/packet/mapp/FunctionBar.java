package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "functionbar" element of the mobile-app template.
 */
public class FunctionBar extends BaseElement {

	public static final String ELEMENT = "functionbar";

	public FunctionBar() {
		setTagName(ELEMENT);
	}
}
