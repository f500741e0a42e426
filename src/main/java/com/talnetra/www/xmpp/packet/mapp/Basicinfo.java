package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * An app's basic information: its id and the function it opens with.
 */
public class Basicinfo extends BaseElement {

	public static final String ELEMENT = "basicinfo";

	public Basicinfo() {
		setTagName(ELEMENT);
	}

	public String getAppid() {
		Element e = SelectSingleElement("appid");
		// A missing child gives "" rather than null. A present one is trimmed.
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	public String getRootfunctionid() {
		Element e = SelectSingleElement("rootfunctionid");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
