/*
 * Collects the button elements of a function bar into a list; the tag and the mapp namespace are
 * set when the element is built.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a template's function bar.
 */
public class FunctionBar extends BaseElement {

	public static final String ELEMENT = "functionbar";

	public FunctionBar() {
		setTagName(ELEMENT);
	}

	/**
	 * The list is new on each call, so adding to or removing from it leaves the element unchanged.
	 */
	public List<FunctionBarItem> getItems() {
		List<FunctionBarItem> result = new ArrayList<FunctionBarItem>();
		for (Node n : SelectElements(FunctionBarItem.class).ToArray()) {
			result.add((FunctionBarItem) n);
		}
		return result;
	}
}
