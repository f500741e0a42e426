package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;

/**
 * An element of the mobile-app template (the mapp namespace).
 */
public class BaseElement extends Element {

	public static final String NAMESPACE = "http://im.fafacn.com/namespace/mapp";

	public BaseElement() {
		// Every mapp element gets this namespace here; each subclass sets only its tag.
		setNamespace(NAMESPACE);
	}

	/**
	 * The "color" attribute; null when the element has none.
	 */
	public String getColor() {
		// Unlike the subclasses' getters, this returns null rather than "" when the attribute is
		// missing.
		return GetAttribute("color");
	}
}
