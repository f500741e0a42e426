/*
 * Reads a title element: the trimmed text of its text child, and its color attribute.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class TemplateTitle extends BaseElement {
	public static final String ELEMENT = "title";
	
	public TemplateTitle() {
        super.setTagName(ELEMENT);
    }
	public String getText() {
		Element e = SelectSingleElement("text");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
	/**
	 * Overrides the inherited getColor to return the raw color attribute, with no empty-string
	 * fallback.
	 */
	@Override
	public String getColor() {
        return GetAttribute("color");
    }
}
