package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "binder" element of the mobile-app template.
 */
public class Binder extends BaseElement {

	public static final String ELEMENT = "binder";

	public Binder() {
		setTagName(ELEMENT);
	}
}
