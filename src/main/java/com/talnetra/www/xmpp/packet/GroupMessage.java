/*
 * Builds a group chat IQ that carries one text message for a group, along with the sender's
 * nickname and send time. The same four strings pass across Android Parcels in a fixed order.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class GroupMessage extends IQ implements PacketExtension {
	private String message;
	private String groupId;
	private String nickname;
	private String sendTime;
	
	public GroupMessage(){}
	
	public GroupMessage(String groupId,String message){
		this.groupId = groupId;
		this.message = message;
	}
	
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setMessage(String m){
		this.message=m;
	}
	
	public void setGroupId(String gid){
		this.groupId=gid;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getGroupId() {
		return groupId;
	}

	public String getElementName() {
		return "groupchat";
	}

	public String getNamespace() {
		return "http://im.fafacn.com/namespace/group";
	}

	/**
	 * Nickname and message text are escaped for XML, while groupId and sendTime are inserted
	 * unchanged; the message sits in a nested text element.
	 */
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<groupchat ").append("xmlns='http://im.fafacn.com/namespace/group' ");
		buf.append("groupid='");
		buf.append(groupId);
		buf.append("' sendtime='");
		buf.append(sendTime).append(String.format("' nickname='%s'>", StringUtils.escapeForXML(nickname)));
		buf.append("<text>");
		buf.append(StringUtils.escapeForXML(message));
		buf.append("</text>");
		buf.append("</groupchat>");
		return buf.toString();
	}
	
	/**
	 * Must read the four strings in the same order writeToParcel writes them, after the IQ base
	 * fields.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupId = in.readString();
		message = in.readString();
		nickname = in.readString();
		sendTime = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupId);
		dest.writeString(message);
		dest.writeString(nickname);
		dest.writeString(sendTime);
	}
}
