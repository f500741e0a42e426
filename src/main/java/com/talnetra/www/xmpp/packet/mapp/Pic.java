package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.myapp.ISwitchList;
import com.talnetra.www.xml.dom.Element;

/**
 * Wraps a "pic" element of a switch template: a picture with its title.
 */
public class Pic extends BaseElement implements ISwitchList {

	/**
	 * Both getters serve ISwitchList, so a pic with no icon or title gives "" to list callers.
	 */
	public static final String ELEMENT = "pic";

	public Pic() {
		setTagName(ELEMENT);
	}

	/**
	 * The "icon" child, trimmed; empty when absent.
	 */
	@Override
	public String getIcon() {
		Element e = this.SelectSingleElement("icon");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * The "title" child, trimmed; empty when absent.
	 */
	@Override
	public String getTitle() {
		Element e = this.SelectSingleElement("title");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
