/*
 * Describes the rawquit element in the group namespace. Its only data, the groupid attribute, is
 * read and written through the DOM attribute methods.
 */
package com.talnetra.www.xmpp.packet.group;

import com.talnetra.www.xml.dom.Element;

public class RawQuit extends Element {

	public RawQuit() {
		setTagName("rawquit");
		setNamespace("http://im.fafacn.com/namespace/group");
	}
	
	/**
	 * 获取群ID
	 * @return
	 */
	public String getGroupID() {
		return this.GetAttribute("groupid");
	}
	
	/**
	 * 设置群ID
	 * @param value
	 */
	public void setGroupID(String value) {
		this.SetAttribute("groupid", value);
	}
}
