/*
 * Wraps a groupitem element of a template group and gives typed access to its top attribute and to
 * its optional children: a list layout, basic and extended user info, a collocation block and a
 * contact list. Each child getter looks the child up by its class and returns null when nothing is
 * found or the match has another type, so every result needs a null check.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;

public class GroupItem extends BaseElement {

	public static final String ELEMENT = "groupitem";

	public GroupItem() {
		setTagName(ELEMENT);
	}
	
	/**
	 * 获取top属性
	 * @return
	 */
	public String getTop(){
		// Returns an empty string rather than null when the top attribute is absent.
		return this.HasAttribute("top") ? this.GetAttribute("top") : "";
	}
	
	/**
	 * 获取联系人成员布局对象
	 * @return
	 */
	public TemplateList getList() {
		Element el = this.SelectSingleElement(TemplateList.class);
		if (el == null || !(el instanceof TemplateList)) {
			el = null;
		}
		return (TemplateList) el;
	}
	
	/**
	 * 获取个人基本资料
	 * @return
	 */
	public Userbasicinfo getUserbasicinfo() {
		Element el = this.SelectSingleElement(Userbasicinfo.class);
		if (el == null || !(el instanceof Userbasicinfo)) {
			el = null;
		}
		return (Userbasicinfo) el;
	}
	
	/**
	 * 获取个人扩展资料
	 * @return
	 */
	public Userprofile getUserprofile() {
		Element el = this.SelectSingleElement(Userprofile.class);
		if (el == null || !(el instanceof Userprofile)) {
			el = null;
		}
		return (Userprofile) el;
	}
	
	/**
	 * 获取用户搭配购
	 * @return
	 */
	public UserCollocation getUserCollocation() {
		Element el = this.SelectSingleElement(UserCollocation.class);
		if (el == null || !(el instanceof UserCollocation)) {
			el = null;
		}
		return (UserCollocation) el;
	}
	
	/**
	 * 获取联系人信息列表对象
	 * @return
	 */
	public ContactList getContactList() {
		Element el = this.SelectSingleElement(ContactList.class);
		if (el == null || !(el instanceof ContactList)) {
			el = null;
		}
		return (ContactList) el;
	}


}
