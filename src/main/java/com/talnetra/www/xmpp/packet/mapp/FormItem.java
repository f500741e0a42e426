package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "item" element of the mobile-app template.
 */
public class FormItem extends BaseElement {

	/**
	 * The tag is "item", not the class name.
	 */
	public static final String ELEMENT = "item";

	public FormItem() {
		setTagName(ELEMENT);
	}
}
