/*
 * Builds the IQ that starts a meeting. It sends the stored group ID as the groupid attribute of an
 * empty startmeeting element and carries that ID through a Parcel after the base IQ state.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/**
 * 开启会议IQ
 */
public class StartMeetingIQ extends IQ {
	
	public static final String ELEMENT = "startmeeting";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";
	
	private String groupId;
	
	/**
	 * 获取会议id
	 * @return
	 */
	public String getGroupId() {
		return groupId;
	}
	
	/**
	 * 设置会议id
	 * @param groupId
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.groupId);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Must be read after super.readFromParcel, matching the write order in writeToParcel.
		this.groupId = in.readString();
	}
	
	@Override
	public String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("<%s xmlns='%s' ", StartMeetingIQ.ELEMENT,StartMeetingIQ.NAMESPACE));
		sb.append(String.format("groupid='%s'  />", groupId));
		return sb.toString();
	}
}
