/*
 * Wraps a navitem element, one entry of a navigation area. Its text getters read the name, action
 * type, normal and active icon, function id and function type from same-named children, each
 * trimmed and defaulting to an empty string. getTemplate returns the nested template child, or
 * null when it is absent or has another type.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * 区域节点
 * 
 */

public class NavItem extends BaseElement  {

	public static final String ELEMENT = "navitem";

	public NavItem() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取名称
	 * 
	 * @return
	 */
	public String getItemName() {
		Element e = this.SelectSingleElement("itemname");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取类型
	 * 
	 * @return
	 */
	public String getActionType() {
		Element e = this.SelectSingleElement("actiontype");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取图标icon
	 * 
	 * @return
	 */
	public String getItemIcon() {
		Element e = this.SelectSingleElement("itemicon");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取高亮图标icon
	 * 
	 * @return
	 */
	public String getItemIconActive() {
		// The active icon comes from the itemicon_active child and is independent of itemicon;
		// either may be empty.
		Element e = this.SelectSingleElement("itemicon_active");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取功能id
	 * 
	 * @return
	 */
	public String getFunctionId() {
		Element e = this.SelectSingleElement("functionid");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取对应的模板
	 * 
	 * @return
	 */
	public Template getTemplate() {
		Element el = this.SelectSingleElement(Template.class);
		if (el == null || !(el instanceof Template)) {
			el = null;
		}
		return (Template) el;
	}

	/**
	 * 获取模板类型
	 * @return
	 */
	public String getFunctionType() {
		Element e = this.SelectSingleElement("functiontype");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
