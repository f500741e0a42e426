/*
 * Wraps a menu element in a template and exposes its positon attribute and its menuitem children
 * as MenuItem objects.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class TemplateMenu extends BaseElement {
	public static final String ELEMENT = "menu";
	public TemplateMenu() {
        super.setTagName(ELEMENT);
    }
	public String getPositon() {
        return HasAttribute("positon") ? GetAttribute("positon") : "";
    }
	/**
	 * Each selected node is cast to MenuItem, so children must have been built as that type; no
	 * menuitem children gives an empty list.
	 */
	public List<MenuItem> getMenuItems() {
		List<MenuItem> result = new ArrayList<MenuItem>();
        for (Node n : SelectElements("menuitem").ToArray()) {
            result.add((MenuItem)n);
        }
        return result;
    }
}
