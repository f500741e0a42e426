/*
 * Result element that exposes its mapping child, found by tag name and cast to Mapping, or null if
 * absent.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;

public class Result extends Element {
	public static final String ELEMENT = "result";
	
	/**
	 * 获取表单数据与模板的对应关系
	 * @return
	 */
	public Mapping getMapping(){
		Element e = this.SelectSingleElement("mapping");
		return e != null ? (Mapping) e : null;
	}
}
