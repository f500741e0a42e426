/*
 * Reads a navigation bar element: a new list of its NavItem children on each call, plus its
 * background and active colours.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A template's navigation bar: its items and their colours, normal and active.
 */
public class Nav extends BaseElement {

	public static final String ELEMENT = "nav";

	public Nav() {
		setTagName(ELEMENT);
	}

	public List<NavItem> getNavItems() {
		List<NavItem> result = new ArrayList<NavItem>();
		for (Node n : SelectElements(NavItem.class).ToArray()) {
			result.add((NavItem) n);
		}
		return result;
	}

	/**
	 * Each colour getter here gives an empty string, not null, for a missing attribute; the plain
	 * colour is inherited from BaseElement.getColor, which can return null.
	 */
	public String getBgColor() {
		return HasAttribute("bgcolor") ? GetAttribute("bgcolor") : "";
	}

	public String getBgColorActive() {
		return HasAttribute("bgcolor_active") ? GetAttribute("bgcolor_active") : "";
	}

	public String getColorActive() {
		return HasAttribute("color_active") ? GetAttribute("color_active") : "";
	}
}
