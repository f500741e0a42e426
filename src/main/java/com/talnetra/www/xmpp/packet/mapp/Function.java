package com.talnetra.www.xmpp.packet.mapp;


/**
 * One function of an app: its id and type, and what it opens (a template, a native screen or a web app).
 */
public class Function extends BaseElement {

	public static final String ELEMENT = "function";

	public Function() {
		setTagName(ELEMENT);
	}

	public String getFunctionid() {
		return HasAttribute("functionid") ? GetAttribute("functionid") : "";
	}

	public String getFunctiontype() {
		return HasAttribute("functiontype") ? GetAttribute("functiontype") : "";
	}

	public Template getTemplate() {
		return (Template) SelectSingleElement(Template.class);
	}

	public Native getNative() {
		return (Native) SelectSingleElement(Native.class);
	}

	public WebApp getWebApp() {
		return (WebApp) SelectSingleElement(WebApp.class);
	}
}
