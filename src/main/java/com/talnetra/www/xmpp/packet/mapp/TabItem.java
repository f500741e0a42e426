/*
 * Wraps a tabitem element, one tab of a tab layout. Name, icon and active icon come from child
 * elements as trimmed text or empty strings, and the tab's own layout is its template child.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * 页签信息
 *
 */

public class TabItem extends BaseElement {

	public static final String ELEMENT = "tabitem";

	public TabItem() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取页签名
	 * @return
	 */
	public String getItemName() {
		Element e = this.SelectSingleElement("itemname");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取页签图标icon
	 * @return
	 */
	public String getItemIcon() {
		Element e = this.SelectSingleElement("itemicon");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取页签高亮图标icon
	 * @return
	 */
	public String getItemiconActive() {
		Element e = this.SelectSingleElement("itemicon_active");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取当前页签节点模板
	 * @return
	 */
	public Template getTemplate() {
		// A missing template child gives null.
		Element e = this.SelectSingleElement(Template.class);
		return e != null ? (Template) e : null;
	}
}
