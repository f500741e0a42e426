package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "contactlist" element of the mobile-app template.
 */
public class ContactList extends BaseElement {

	public static final String ELEMENT = "contactlist";

	public ContactList() {
		setTagName(ELEMENT);
	}
}
