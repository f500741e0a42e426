/*
 * Wraps a profileitem element whose single getter returns the itemname child's value, or an empty
 * string when it is absent.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class ProfileItem extends BaseElement {

	public static final String ELEMENT = "profileitem";

	public ProfileItem() {
		setTagName(ELEMENT);
	}
	
	/**
	 * 获取名称
	 * @return
	 */
	public String getItemName(){
		Element e = this.SelectSingleElement("itemname");
		return e != null ? Utils.trim(e.getValue()) : "";		
	}
}
