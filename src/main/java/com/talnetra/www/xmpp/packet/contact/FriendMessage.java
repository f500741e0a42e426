/*
 * A "friend" packet extension in the employee namespace that holds an authorization description
 * and a FriendMessageType. It implements Parcelable, and the Parcel constructor reads authDesc and
 * then the type name, the same order writeToParcel writes them. CREATOR lets Android rebuild
 * instances from a Parcel.
 */
package com.talnetra.www.xmpp.packet.contact;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

public class FriendMessage implements PacketExtension,Parcelable {
	public static final String ELEMENT = "friend";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";
	
	public static enum FriendMessageType{
		Request,Agree,Delete,Reject
	}
	
	private String authDesc = "";
	private FriendMessageType type;
	
	public FriendMessage(){
	}
	
	public FriendMessage(Parcel source){
		this.authDesc = source.readString();
		String t = source.readString();
		// The type travels as its enum name, and a null type comes back as null. A name that is
		// not a FriendMessageType constant makes valueOf throw IllegalArgumentException.
		this.type = t == null ? null : FriendMessageType.valueOf(t);
	}
	
	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(authDesc);
		// Writing the name rather than the ordinal keeps the parcel readable even if the enum
		// constants are reordered.
		dest.writeString(type == null ? null : type.name());
	}

	public String toXML() {
		return null;
	}

	public String getAuthDesc() {
		return authDesc;
	}

	public void setAuthDesc(String authDesc) {
		this.authDesc = authDesc;
	}

	public FriendMessageType getType() {
		return type;
	}

	public void setType(FriendMessageType type) {
		this.type = type;
	}

	/**
	 * Android looks up this static field by name to recreate FriendMessage objects from a Parcel.
	 */
	public static final Parcelable.Creator<FriendMessage> CREATOR
	= new Parcelable.Creator<FriendMessage>() {
		public FriendMessage createFromParcel(Parcel source) {
			return new FriendMessage(source);
		}

		public FriendMessage[] newArray(int size) {
			return new FriendMessage[size];
		}
	};
	
}
