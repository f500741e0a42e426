/*
 * Wraps a group element of a template and returns all its groupitem children, cast to GroupItem,
 * as a new list rebuilt on each call.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局的分组
 *
 */

public class TemplateGroup extends BaseElement {

	public static final String ELEMENT = "group";

	public TemplateGroup() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取布局的分组列表
	 * @return
	 */
	public List<GroupItem> getGroupItems() {
		List<GroupItem> result = new ArrayList<GroupItem>();
		for (Node n : this.SelectElements("groupitem").ToArray()) {
			result.add((GroupItem) n);
		}
		return result;
	}
}
