package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "functionbaritem" element of the mobile-app template.
 */
public class FunctionBarItem extends BaseElement {

	public static final String ELEMENT = "functionbaritem";

	public FunctionBarItem() {
		setTagName(ELEMENT);
	}
}
