package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "datasource" element of the mobile-app template.
 */
public class Datasource extends BaseElement {

	public static final String ELEMENT = "datasource";

	public Datasource() {
		setTagName(ELEMENT);
	}
}
