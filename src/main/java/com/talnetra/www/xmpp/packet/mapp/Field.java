package com.talnetra.www.xmpp.packet.mapp;


/**
 * One field of a mapping: the answer's name, its type (a value, a list or an object) and the key it maps to; a list or object maps its own fields.
 */
public class Field extends BaseElement {

	public static final String ELEMENT = "field";

	public Field() {
		setTagName(ELEMENT);
	}

	public String getName() {
		return HasAttribute("name") ? GetAttribute("name") : "";
	}

	public String getType() {
		return HasAttribute("type") ? GetAttribute("type") : "";
	}

	public String getMapTo() {
		return HasAttribute("mapto") ? GetAttribute("mapto") : "";
	}

	/**
	 * Null for a plain value field. A list or object field keeps its own fields in this mapping.
	 */
	public Mapping getMapping() {
		return (Mapping) SelectSingleElement(Mapping.class);
	}
}
