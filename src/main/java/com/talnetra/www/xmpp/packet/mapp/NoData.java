/*
 * Wraps a nodata element, the prompt for an empty result. getText gives its text child or an empty
 * string, and getFunctionbar gives its function bar child or null.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * 无数据提示
 *
 */
public class NoData extends BaseElement {
	public static final String ELEMENT = "nodata";

	public NoData() {
		setTagName(ELEMENT);
	}

	public String getText() {
		Element e = this.SelectSingleElement("text");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
	
	/**
	 * 获取功能条
	 * @return
	 */
	public FunctionBar getFunctionbar(){
		Element el = this.SelectSingleElement(FunctionBar.class);
		if (el == null || !(el instanceof FunctionBar)) {
			el = null;
		}
		return (FunctionBar) el;
	}
}
