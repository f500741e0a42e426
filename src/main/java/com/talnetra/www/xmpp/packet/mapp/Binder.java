package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The bindings of a list template: which data goes to which view.
 */
public class Binder extends BaseElement {

	public static final String ELEMENT = "binder";

	public Binder() {
		setTagName(ELEMENT);
	}

	/**
	 * Builds a new list on each call, empty when there is no bind child. Changing the list does
	 * not change the element.
	 */
	public List<Bind> getBind() {
		List<Bind> result = new ArrayList<Bind>();
		for (Node n : SelectElements(Bind.class).ToArray()) {
			result.add((Bind) n);
		}
		return result;
	}
}
