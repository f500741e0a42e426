/*
 * Builds the IQ child that asks for a group to be deleted, such as <deletegroup xmlns="..."><item
 * groupid="g1"/></deletegroup> for group id g1. The group id crosses parcels after the IQ base
 * state.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class DeleteGroupIQ extends IQ{

	
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";
	private String groupId;

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<deletegroup ");
		buf.append("xmlns=\"").append(NAMESPACE).append("\">");
		buf.append("<item ");
		// StringBuilder appends a null group id as the text null.
		buf.append("groupid=\"").append(groupId).append("\"/>");
		buf.append("</deletegroup>");
		return buf.toString();
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupId);
	}
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
