/*
 * Wraps a parameteritem element whose name, value, source and type are read from same-named
 * children, each trimmed and empty when missing.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class ParameterItem extends BaseElement {

	public static final String ELEMENT = "parameteritem";

	public ParameterItem() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取name
	 * 
	 * @return
	 */
	public String getName() {
		Element e = this.SelectSingleElement("name");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取value
	 * 
	 * @return
	 */
	@Override
	public String getValue() {
		// This override makes getValue on this element return the value child's text instead of
		// the element's own value; the inner e.getValue call still reads that child's own value.
		Element e = this.SelectSingleElement("value");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取来源
	 * 
	 * @return
	 */
	public String getSource() {
		Element e = this.SelectSingleElement("source");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取类型
	 * 
	 * @return
	 */
	public String getType() {
		Element e = this.SelectSingleElement("type");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
