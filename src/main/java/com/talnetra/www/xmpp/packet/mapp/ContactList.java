package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.model.StyleInfo;

/**
 * A contact list template: its list and the style of its rows.
 */
public class ContactList extends BaseElement {

	public static final String ELEMENT = "contactlist";

	public ContactList() {
		setTagName(ELEMENT);
	}

	public TemplateList getList() {
		return (TemplateList) SelectSingleElement(TemplateList.class);
	}

	/**
	 * The rows' style, from the element's attributes.
	 */
	public StyleInfo getStyleInfo() {
		// Absent attributes reach StyleInfo as null. The argument order must follow StyleInfo's
		// constructor, and top is set apart from it.
		StyleInfo style = new StyleInfo(GetAttribute("display"), GetAttribute("background"), GetAttribute("bgcolor"),
				GetAttribute("bgcolor_active"), GetAttribute("fontsize"), GetAttribute("color"),
				GetAttribute("color_active"), GetAttribute("fontweight"), GetAttribute("padding"));
		style.setTop(GetAttribute("top"));
		return style;
	}
}
