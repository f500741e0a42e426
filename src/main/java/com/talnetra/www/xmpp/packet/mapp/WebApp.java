package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * A web app function: the page it opens.
 */
public class WebApp extends BaseElement {

	public static final String ELEMENT = "webapp";

	public WebApp() {
		setTagName(ELEMENT);
	}

	public String getUrl() {
		// The url child is trimmed; "" when absent, never null.
		Element e = SelectSingleElement("url");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
