/*
 * Wraps a profileitems element and copies every profileitem child, cast to ProfileItem, into a new
 * list on each call; the list is empty when there are none.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class ProfileItems extends BaseElement {
	public static final String ELEMENT = "profileitems";

	public ProfileItems() {
		setTagName(ELEMENT);
	}
	
	/**
	 * 获取资料项列表
	 * @return
	 */
	public List<ProfileItem> getProfileItem(){
		List<ProfileItem> result = new ArrayList<ProfileItem>();
		for (Node n : this.SelectElements("profileitem").ToArray()) {
			result.add((ProfileItem) n);
		}
		return result;
	}
}
