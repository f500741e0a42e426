/*
 * Exposes the ProfileItems child of a userprofile element.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;

public class Userprofile extends BaseElement {
	public static final String ELEMENT = "userprofile";
	public Userprofile() {
        super.setTagName(ELEMENT);
    }
	/**
	 * Returns the child found by type only when it really is a ProfileItems; any other result,
	 * including none, gives null.
	 */
	public ProfileItems getProfileItems() {
		Element el = SelectSingleElement(ProfileItems.class);
		if(el != null && el instanceof ProfileItems) {
			el = (ProfileItems)el;
		}else {
			el = null;
		}
        return (ProfileItems)el;
    }
}
