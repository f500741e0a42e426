/*
 * Builds the child XML of group-management IQ requests (create, delete, query, apply to join,
 * search) from a list of group Item entries and a chosen ItemType, and carries the same state
 * across Android Parcels. Callers set the type with setItemType and add Items with addItem. They
 * also set the fields that type reads (version for Query, employeename and verification for Apply,
 * the start index for Search) before getChildElementXML runs. Item is both Serializable and
 * Parcelable and holds one group's attributes, including its member list as GroupMemberItems.Item
 * entries; it renders itself as an item element for the create request.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 群信息相关操作
 */
public class GroupChatItems extends IQ implements PacketExtension {
	/**
	 * Copy-on-write list, so the loops in getChildElementXML iterate a stable snapshot while
	 * addItem may append; readFromParcel replaces it rather than appending to it.
	 */
	private List<Item> items = new CopyOnWriteArrayList<GroupChatItems.Item>();
	private ItemType iType;
	/**
	 * Offset of the first result for the Search request, written as the start attribute; set
	 * through setSatrtIndex.
	 */
	private int startIndex;
	/**
	 * Carried through the Parcel as the string "1" or "0" rather than as a boolean.
	 */
	private boolean isHave;
	/**
	 * Page size for Search; always sent as count='10'.
	 */
	public final int pageCount = 10;
	private String employeename;
	private String verification;
	private String version;
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them, after the IQ base fields; a
	 * change to one method must be mirrored in the other or every later field is misread. A null
	 * type string maps back to a null iType, and isHave is true only for the string "1".
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		String t = in.readString();
		iType = t == null ? null : ItemType.valueOf(t);
		// A fresh list is created so entries from the parcel replace, rather than add to, any
		// items already present.
		items = new CopyOnWriteArrayList<GroupChatItems.Item>();
		in.readList(items, Item.class.getClassLoader());
		startIndex = in.readInt();
		t = in.readString();
		isHave = "1".equals(t);
		employeename = in.readString();
		verification=in.readString();
		version=in.readString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The enum is sent by name so readFromParcel can restore it with valueOf; a null type is
		// written as a null string.
		dest.writeString(iType == null ? null : iType.name());
		dest.writeList(items);
		dest.writeInt(startIndex);
		dest.writeString(isHave ? "1" : "0");
		dest.writeString(employeename);
		dest.writeString(verification);
		dest.writeString(version);
	}

	public void addItem(Item item){
		synchronized (items) {
			items.add(item);
		}
	}
	
	public void setItemType(ItemType iType){
		this.iType = iType;
	}
	
	public void setIsHave(boolean h){
		isHave=h;
	}

	public boolean getIsHave(){
		return isHave;
	}

	/**
	 * Returns a read-only view backed by the live list, so later addItem calls show through it.
	 */
	public List<Item> getItems(){
		return Collections.unmodifiableList(items);
	}
	
	/**
	 * 设置搜索时的开始记录
	 * @param startIndex
	 */
	public void setSatrtIndex(int startIndex){
		this.startIndex=startIndex;
	}
	
	public String getEmployeename() {
		return employeename;
	}

	public void setEmployeename(String employeename) {
		this.employeename = employeename;
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String ver) {
		this.version = ver;
	}

	@Override
	public String getElementName() {
		return "groupinfo";
	}

	@Override
	public String getNamespace() {
		return "http://im.fafacn.com/namespace/group";
	}

	/**
	 * Output depends on iType, which must be set first: switching on a null enum throws
	 * NullPointerException. Update has no case, so it yields an empty string.
	 */
	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		switch (iType) {
		// Only Add uses Item.toXML, nesting each Item's own element inside creategroup.
		case Add:
			buf.append("<creategroup xmlns=\"http://im.fafacn.com/namespace/group\"")
			.append(">");
			synchronized (items) {
				for (Item item : items) {
					buf.append(item.toXML());
				}	
			}
			buf.append("</creategroup>");
			break;
		// Delete sends only each Item's groupId, one empty item element apiece; other Item fields
		// are ignored.
		case Delete:
			buf.append("<deletegroup xmlns=\"http://im.fafacn.com/namespace/group\"").append(">");
			synchronized (items) {
				for (Item item : items) {
					buf.append("<item groupid='" + item.groupId + "'/>");
				}	
			}
			buf.append("</deletegroup>");
			break;
		case Query:
			// Query takes no items; the ver attribute carries the version field as given.
			buf.append("<querygroup xmlns=\"http://im.fafacn.com/namespace/group\" ").append("ver='" + version + "'>");
			buf.append("</querygroup>");
			break;
			case Apply:
			buf.append("<applygroupmember xmlns='http://im.fafacn.com/namespace/group' ");
			// The employeename and verification attributes are added only when Utils.stringIsNull
			// returns false for them, and their values are escaped for XML.
			if(!Utils.stringIsNull(employeename))
				buf.append(" employeename='").append(StringUtils.escapeForXML(employeename)).append("' ");

			if(!Utils.stringIsNull(verification))
				buf.append(" verification='").append(StringUtils.escapeForXML(verification)).append("' ");
			
			// The groupid attribute is opened here and closed, along with the start tag, by the
			// loop below, which writes each Item's groupId followed by the closing quote and
			// bracket.
			buf.append("groupid='");
			synchronized (items) {
				for (Item item : items) {
					buf.append(item.groupId + "'>");
				}	
			}
			buf.append("</applygroupmember>");
			break;
		// Each Item takes one of two forms. With a groupId it names that group directly; without
		// one it sends class and name filters plus paging. Example: groupName "dev" with
		// startIndex 20 gives groupid='' groupclass='' groupname='dev' start='20' count='10'>.
		case Search:
			buf.append("<searchgroup xmlns='http://im.fafacn.com/namespace/group' ");
			synchronized (items) {
				for (Item item : items) {
					if(item.groupId!=null){
						buf.append("groupid='").append(item.getGroupId());
						buf.append("'>");
					}else{
						buf.append("groupid='' ");
						buf.append(" groupclass=").append(item.getGroupClass()==null?"''":"'"+item.getGroupClass()+"'");
						buf.append(" groupname=").append(item.getGroupName()==null?"''":"'"+StringUtils.escapeForXML(item.getGroupName())+"'");
						buf.append(" start='").append(startIndex).append("'");
						buf.append(" count='").append(pageCount).append("'>");
					}
				}	
			}
			buf.append("</searchgroup>");
			break;
		}

		return buf.toString();
	}
	                    
	public enum ItemType {
		Add, Query, Delete, Update, Apply, Search
	}
	
	/**
	 * One group's attributes, parceled field by field and also Serializable.
	 */
	public static class Item implements Serializable,Parcelable{
		private static final long serialVersionUID = 1L;
		@SuppressWarnings("unused")
		private String isStart="0";
		@SuppressWarnings("unused")
		private String photoPath;//群头像网络路径
		@SuppressWarnings("unused")
		private String addMethod;//群加入方式
        private int memberNum;//群成员数量
        @SuppressWarnings("unused")
		private List<GroupMemberItems.Item> list=new ArrayList<GroupMemberItems.Item>();//群成员列表
		private String groupId;
		private String groupName;
		private String groupClass;
		private String groupDesc;
		private String groupPost;
		private String groupCreator;
		@SuppressWarnings("unused")
		private String ver;
		
		public Item(){}
		
		/**
		 * Used by CREATOR to rebuild an Item from a Parcel.
		 */
		public Item(Parcel in){
			readFromParcel(in);
		}
		
		public Item(String groupId){
			this.groupId = groupId;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		/**
		 * Reads the twelve values in the same order writeToParcel writes them; the member list is
		 * appended to the existing list, not replaced.
		 */
		public void readFromParcel(Parcel in){
			groupId = in.readString();
			groupName=in.readString();
			groupClass=in.readString();
			groupDesc=in.readString();
			groupPost=in.readString();
			groupCreator=in.readString();
			ver=in.readString();
			isStart = in.readString();
			photoPath = in.readString();
			addMethod = in.readString();
			memberNum = in.readInt();
			in.readList(list, GroupMemberItems.Item.class.getClassLoader());
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(groupId);
			dest.writeString(groupName);
			dest.writeString(groupClass);
			dest.writeString(groupDesc);
			dest.writeString(groupPost);
			dest.writeString(groupCreator);
			dest.writeString(ver);
			dest.writeString(isStart);
			dest.writeString(photoPath);
			dest.writeString(addMethod);
			dest.writeInt(memberNum);
			dest.writeList(list);
		}
		
		public void setGroupId(String groupId){
			this.groupId=groupId;
		}
		
		public void setGroupName(String groupName){
			this.groupName=groupName;
		}
		
		public void setGroupClass(String groupClass){
			this.groupClass=groupClass;
		}
		
		public void setGroupDesc(String groupDesc){
			this.groupDesc=groupDesc;
		}
		
		public void setGroupPost(String groupPost){
			this.groupPost=groupPost;
		}
		
		public void setGroupCreator(String groupCreator){
			this.groupCreator=groupCreator;
		}
		
		public String getGroupId(){
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getGroupClass() {
			return groupClass;
		}

		public String getGroupDesc() {
			return groupDesc;
		}

		public String getGroupPost() {
			return groupPost;
		}

		public String getGroupCreator() {
			return groupCreator;
		}

		public String getVer() {
			return ver;
		}

		public void setVer(String ver) {
			this.ver = ver;
		}

		public String getIsStart() {
			return isStart;
		}

		public void setIsStart(String isStart) {
			this.isStart = isStart;
		}

		public String getPhotoPath() {
			return photoPath;
		}

		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
		}

		public String getAddMethod() {
			return addMethod;
		}

		public void setAddMethod(String addMethod) {
			this.addMethod = addMethod;
		}

		/**
		 * Parcelable factory that Android uses to unparcel Items; it delegates to the Parcel
		 * constructor.
		 */
		public static final Creator<Item> CREATOR = new Creator<Item>() {
			@Override
			public Item createFromParcel(Parcel source) {
				return new Item(source);
			}

			@Override
			public Item[] newArray(int size) {
				return new Item[size];
			}
		};

		/**
		 * Renders this group as a self-closing item element for the create request. groupname is
		 * always written, while class, description, post and add method appear only when non-null;
		 * name, description and post are escaped for XML.
		 */
		public String toXML(){
			StringBuilder buf = new StringBuilder();
			buf.append("<item groupname=\"").append(StringUtils.escapeForXML(groupName)).append("\"");
			if(this.groupClass!=null){
				buf.append(" groupclass=\"").append(groupClass).append("\"");
			}
			if(this.groupDesc!=null){
				buf.append(" groupdesc=\"").append(StringUtils.escapeForXML(groupDesc)).append("\"");
			}
			if(this.groupPost!=null){
				buf.append(" grouppost=\"").append(StringUtils.escapeForXML(groupPost)).append("\"");
			}
			if(addMethod!=null){
				buf.append(" add_member_method=\"").append(addMethod).append("\"");
			}
			buf.append("/>");
			return buf.toString();
		}
		
		/**
		 * Two Items are equal when their groupId strings match; a null groupId on the receiver
		 * throws NullPointerException.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;

			if (o == null || !(o instanceof Item))
				return false;

			Item i = (Item)o;
			return groupId.equals(i.getGroupId());
		}

		public int getMemberNum() {
			return memberNum;
		}

		public void setMemberNum(int memberNum) {
			this.memberNum = memberNum;
		}

		public List<GroupMemberItems.Item> getList() {
			return list;
		}

		public void setList(List<GroupMemberItems.Item> list) {
			this.list = list;
		}
	}
}
