/*
 * Reads a trendlist element's objecttype and objectid children as trimmed strings. Each one falls
 * back to an empty string when its child is absent.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class Trendlist extends BaseElement {
	public static final String ELEMENT = "trendlist";
	public Trendlist() {
        super.setTagName(ELEMENT);
    }
	public String getObjecttype() {
		Element e = SelectSingleElement("objecttype");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
	
	public String getObjectid() {
		Element e = SelectSingleElement("objectid");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
}
