package com.talnetra.www.xmpp.packet.mapp;


/**
 * One function of an app: its id and type, and what it opens (a template, a native screen or a web app).
 */
public class Function extends BaseElement {

	public static final String ELEMENT = "function";

	public Function() {
		setTagName(ELEMENT);
	}

	/**
	 * A function that stands for its id alone: the key by which callers find one in a list.
	 */
	public Function(String functionid) {
		this();
		// Only the id is set, which is all equals and hashCode read. Such a key matches a full
		// function in a list.
		SetAttribute("functionid", functionid);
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

	/**
	 * Functions are equal by their id.
	 */
	@Override
	public boolean equals(Object o) {
		// equals and hashCode must both use the id. An absent id reads as "", so two functions
		// without ids are equal.
		return o instanceof Function && getFunctionid().equals(((Function) o).getFunctionid());
	}

	@Override
	public int hashCode() {
		return getFunctionid().hashCode();
	}
}
