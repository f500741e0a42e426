/*
 * Wraps a menuitem element and reads its name, icon and function id from the itemname, itemicon
 * and functionid children. Each getter returns the child's value after Utils.trim, or an empty
 * string when the child is missing, so none of them returns null.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class MenuItem extends BaseElement {
	public static final String ELEMENT = "menuitem";

	public MenuItem() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取菜单名称
	 * @return
	 */
	public String getItemName() {
		Element e = this.SelectSingleElement("itemname");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取菜单图标icon地址
	 * @return
	 */
	public String getItemIcon() {
		Element e = this.SelectSingleElement("itemicon");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取功能id
	 * @return
	 */
	public String getFunctionId() {
		Element e = this.SelectSingleElement("functionid");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
