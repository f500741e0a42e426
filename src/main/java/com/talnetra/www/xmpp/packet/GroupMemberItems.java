/*
 * Requests a group's member list as an IQ and carries the group id, a version string and member
 * Item entries across Android Parcels. getChildElementXML writes only the group id and the
 * optional version. The items list is filled by callers through addItem and read through getItems.
 * Each Item holds one member's group id, member id, role, nick and note.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class GroupMemberItems extends IQ {
	private String groupId;
	/**
	 * Copy-on-write list, so getItems can hand out an iterator over a stable snapshot while
	 * addItem appends.
	 */
	private List<Item> items = new CopyOnWriteArrayList<GroupMemberItems.Item>();
	private String version;
	
	public GroupMemberItems(){}
	
	public GroupMemberItems(String grouId){
		this.groupId = grouId;
	}

	/**
	 * Reads after the IQ base fields in the order writeToParcel writes them; a fresh list is
	 * created so parceled items replace existing ones.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupId = in.readString();
		version = in.readString();
		items=new  CopyOnWriteArrayList<GroupMemberItems.Item>();
		in.readList(items, Item.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupId);
		dest.writeString(version);
		dest.writeList(items);
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupid) {
		this.groupId = groupid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String ver) {
		this.version = ver;
	}
	
	public void addItem(Item item){
		synchronized (items) {
			items.add(item);
		}
	}

	/**
	 * The iterator is read-only and walks the list as it stood when called; items added later are
	 * not seen by it.
	 */
	public Iterator<Item> getItems(){
		synchronized (items) {
			return Collections.unmodifiableList(items).iterator();
		}
	}
	
	/**
	 * The groupid value's closing quote is written either before ver or at the end of the start
	 * tag. Example: groupId "g1" and version "7" give groupid='g1' ver='7'>, while a null version
	 * gives groupid='g1'>.
	 */
	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<querygroupmember ").append("xmlns='http://im.fafacn.com/namespace/group' groupid='").append(groupId);
		
		if (version != null) {
			buf.append("' ver='").append(version);
		}
		buf.append("'>");
		buf.append("</querygroupmember>");
		return buf.toString();
	}
	
	public static class Item implements Parcelable, Serializable{
		private static final long serialVersionUID = 1L;
		private String groupId,memberId,memberRole,memberNick,memberNote;
		
		public Item(Parcel in){
			readFromParcel(in);
		}
		
		/**
		 * memberId passes through StringUtils.parseBareAddress, which drops any resource part
		 * after a slash, so a full JID comes back from the parcel in bare form.
		 */
		public void readFromParcel(Parcel in){
			groupId = in.readString();
			memberId = StringUtils.parseBareAddress(in.readString());
			memberRole=in.readString();
			memberNick=in.readString();
			memberNote=in.readString();
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(groupId);
			dest.writeString(memberId);
			dest.writeString(memberRole);
			dest.writeString(memberNick);
			dest.writeString(memberNote);
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		public Item(){}
		
		public Item(String memberId){
			this.memberId=memberId;
		}
		
		public void setGroupId(String groupId){
			this.groupId=groupId;
		}
		
		public void setMemberId(String mid){
			this.memberId=mid;
		}
		
		public void setMemberRole(String mrole){
			this.memberRole=mrole;
		}
		
		public void setMemberNick(String nick){
			this.memberNick=nick;
		}
		
		public void setMemberNote(String mnote){
			this.memberNote=mnote;
		}
		public String getGroupId(){
			return groupId;
		}
		
		public String getMemberId(){
			return memberId;
		}
		
		public String getMemberRole(){
			return memberRole;
		}
		
		public String getMemberNick(){
			return memberNick;
		}
		
		public String getMemberNote(){
			return memberNote;
		}
		
		public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {
			@Override
			public Item createFromParcel(Parcel in) {
				return new Item(in);
			}

			@Override
			public Item[] newArray(int size) {
				return new Item[size];
			}
		};
		
		/**
		 * Members are equal when their memberId strings match; a null memberId on the receiver
		 * throws NullPointerException.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;

			if (o == null || !(o instanceof Item))
				return false;

			Item i = (Item)o;
			return memberId.equals(i.getMemberId());
		}
	}

}
