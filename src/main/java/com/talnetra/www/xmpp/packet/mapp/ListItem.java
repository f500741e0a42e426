/*
 * Wraps a listitem element as an IListItem, reading name, icon and function id from same-named
 * child elements. Each getter gives the child's value after Utils.trim, or an empty string if the
 * child is absent.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.myapp.IListItem;
import com.talnetra.www.xml.dom.Element;

public class ListItem extends BaseElement implements IListItem {

	public static final String ELEMENT = "listitem";

	public ListItem() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取节点名称
	 * 
	 * @return
	 */
	@Override
	public String getItemName() {
		Element e = this.SelectSingleElement("itemname");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取图标地址
	 * 
	 * @return
	 */
	@Override
	public String getItemIcon() {
		Element e = this.SelectSingleElement("itemicon");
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
	 * No subtitle child is read, so the subtitle is always empty.
	 */
	@Override
	public String getSubTitle() {
		return "";
	}
}
