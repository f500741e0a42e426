/*
 * Reads one function bar button from its element: the trimmed text of its "text" child and its
 * bgcolor, color, fontsize and functionid attributes, each given as an empty string when missing.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * One button of a function bar: its words, colours, font size and the function it opens.
 */
public class FunctionBarItem extends BaseElement {

	public static final String ELEMENT = "functionbaritem";

	public FunctionBarItem() {
		setTagName(ELEMENT);
	}

	public String getText() {
		Element e = SelectSingleElement("text");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	public String getBgcolor() {
		return HasAttribute("bgcolor") ? GetAttribute("bgcolor") : "";
	}

	/**
	 * Overrides BaseElement.getColor, which returns null when there is no "color" attribute; here
	 * a missing attribute gives an empty string.
	 */
	public String getColor() {
		return HasAttribute("color") ? GetAttribute("color") : "";
	}

	public String getFontsize() {
		return HasAttribute("fontsize") ? GetAttribute("fontsize") : "";
	}

	public String getFunctionid() {
		return HasAttribute("functionid") ? GetAttribute("functionid") : "";
	}
}
