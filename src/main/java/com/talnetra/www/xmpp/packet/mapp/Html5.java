/*
 * Wraps an html5 element and exposes the value of its startpage child, or an empty string when
 * that child is missing.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class Html5 extends BaseElement {

	public static final String ELEMENT = "html5";

	public Html5() {
		setTagName(ELEMENT);
	}
	
	/**
	 * 获取成员的首页地址
	 * 
	 * @return
	 */
	public String getStartPage() {
		Element e = this.SelectSingleElement("startpage");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

}
