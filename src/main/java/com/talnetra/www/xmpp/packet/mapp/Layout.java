/*
 * Element whose only accessor reads the id attribute directly, without the HasAttribute guard used
 * elsewhere.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;

/**
 * 布局样式标签
 *
 */
public class Layout extends Element { 
 
	public static final String ELEMENT = "layout";

	/**
	 * 样式id
	 * @return
	 */
	public String getId() { 
		return this.GetAttribute("id");
	}
}
