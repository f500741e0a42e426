/*
 * Reads a userbasicinfo element's style and functionid children as trimmed text. A missing child
 * yields an empty string rather than null.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class Userbasicinfo extends BaseElement {
	public static final String ELEMENT = "userbasicinfo";
	public Userbasicinfo() {
        super.setTagName(ELEMENT);
    }
	public String getStyle() {
		Element e = SelectSingleElement("style");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
	
	public String getFunctionId() {
		Element e = SelectSingleElement("functionid");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
}
