/*
 * Builds a removegroupmember IQ child in the group namespace. Only the group id and member id
 * reach the XML. Role, nick and note are kept alongside them and cross Android parcels in the
 * order the five fields are declared.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/**
 * 删除组成员
 *
 */
public class DeleteGroupMember extends IQ{
	
	private static final String NAMESPACE = "http://im.fafacn.com/namespace/group";
	private String groupId;
	private String memberId;
	private String memberRole;
	private String memberNick;
	private String memberNote;

	@Override
	public String getChildElementXML() {
		// Each attribute is added only when its field is non-null, and the member id attribute
		// also closes the opening tag: group "7" and member "42" give <removegroupmember
		// xmlns="..." groupid="7" employeeid="42"></removegroupmember>.
		StringBuffer sb = new StringBuffer();
		sb.append("<removegroupmember ");
		sb.append("xmlns=\"").append(NAMESPACE).append("\" ");
		if (groupId != null) {
			sb.append("groupid=\"").append(groupId).append("\" ");
		}
		if (memberId != null) {
			sb.append("employeeid=\"").append(memberId).append("\">");
		}
		sb.append("</removegroupmember>");
		return sb.toString();
	}

	/**
	 * Must read the five strings in the same order writeToParcel writes them.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupId = in.readString();
		memberId = in.readString();
		memberRole = in.readString();
		memberNick = in.readString();
		memberNote = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupId);
		dest.writeString(memberId);
		dest.writeString(memberRole);
		dest.writeString(memberNick);
		dest.writeString(memberNote);
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberRole() {
		return memberRole;
	}

	public void setMemberRole(String memberRole) {
		this.memberRole = memberRole;
	}

	public String getMemberNick() {
		return memberNick;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public String getMemberNote() {
		return memberNote;
	}

	public void setMemberNote(String memberNote) {
		this.memberNote = memberNote;
	}
}
