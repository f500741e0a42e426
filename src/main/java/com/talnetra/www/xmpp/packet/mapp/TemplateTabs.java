/*
 * Wraps a tabs element and lists its tabitem children as TabItem objects.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class TemplateTabs extends BaseElement {
	public static final String ELEMENT = "tabs";
	public TemplateTabs() {
        super.setTagName(ELEMENT);
    }
	/**
	 * Each node is cast, so a tabitem child not built as a TabItem would throw ClassCastException.
	 */
	public List<TabItem> getTabItems() {
		List<TabItem> result = new ArrayList<TabItem>();
        for (Node n : SelectElements("tabitem").ToArray()) {
            result.add((TabItem)n);
        }
        return result;
    }
}
