package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "basicinfo" element of the mobile-app template.
 */
public class Basicinfo extends BaseElement {

	public static final String ELEMENT = "basicinfo";

	public Basicinfo() {
		setTagName(ELEMENT);
	}
}
