/*
 * Reads the trimmed functionid child text of a usercollocation element, or an empty string when
 * that child is absent.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class UserCollocation extends BaseElement {
	public static final String ELEMENT = "usercollocation";
	public UserCollocation() {
        super.setTagName(ELEMENT);
    }
	public String getFunctionId() {
		Element e = SelectSingleElement("functionid");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
}
