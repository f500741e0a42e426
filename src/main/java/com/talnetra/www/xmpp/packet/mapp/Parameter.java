/*
 * Wraps a parameter element and collects its parameteritem children into a new list.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数标签
 *
 */

public class Parameter extends BaseElement {

	public static final String ELEMENT = "parameter";

	public Parameter() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取参数对象列表
	 * 
	 * @return
	 */
	public List<ParameterItem> getParameterItems() {
		List<ParameterItem> results = new ArrayList<ParameterItem>();
		for (Node n : this.SelectElements("parameteritem").ToArray()) {
			// Matches that are not ParameterItem instances are skipped rather than cast, so the
			// list can be shorter than the number of matching tags.
			if (n instanceof ParameterItem) {
				results.add((ParameterItem) n);
			}
		}
		return results;
	}
	
}
