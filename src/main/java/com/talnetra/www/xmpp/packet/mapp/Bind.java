package com.talnetra.www.xmpp.packet.mapp;


/**
 * One binding: the layout view (its id after the dot), the data key, the picture under it and the format of the text.
 */
public class Bind extends BaseElement {

	public static final String ELEMENT = "bind";

	public Bind() {
		setTagName(ELEMENT);
	}

	public String getLayout() {
		// Each getter returns "" when its attribute is absent, so callers need no null check.
		return HasAttribute("layout") ? GetAttribute("layout") : "";
	}

	public String getDatasource() {
		return HasAttribute("datasource") ? GetAttribute("datasource") : "";
	}

	public String getUrl() {
		return HasAttribute("url") ? GetAttribute("url") : "";
	}

	public String getFormat() {
		return HasAttribute("format") ? GetAttribute("format") : "";
	}
}
