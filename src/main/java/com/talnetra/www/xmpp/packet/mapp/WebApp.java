package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "webapp" element of the mobile-app template.
 */
public class WebApp extends BaseElement {

	public static final String ELEMENT = "webapp";

	public WebApp() {
		setTagName(ELEMENT);
	}
}
