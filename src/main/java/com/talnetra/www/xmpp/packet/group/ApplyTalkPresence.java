/*
 * Carries the server's notice that members have applied for speaking rights, as a packet extension
 * holding a list of Item records. Items are added one at a time with addItem and read back through
 * getItems. writeToParcel flattens the list into an Android Parcel, and CREATOR rebuilds it
 * through the private Parcel constructor. Each Item holds only strings and is written as a
 * Serializable object inside the list.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 申请发言权限的通知
 */
public class ApplyTalkPresence implements PacketExtension, Parcelable {
	public static final String ELEMENT = "applytalk";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

	/**
	 * This is a copy-on-write list, so an iterator taken from getItems keeps a snapshot even if
	 * addItem runs afterwards on another thread.
	 */
	private List<Item> items = new CopyOnWriteArrayList<Item>();

	public ApplyTalkPresence() {
	}

	private ApplyTalkPresence(Parcel in) {
		super();
		// Starts from an empty list so that readList appends the entries in the order
		// writeToParcel wrote them. Item's class loader resolves the serialized Item class.
		items = new CopyOnWriteArrayList<Item>();
		in.readList(items, Item.class.getClassLoader());
	}

	/**
	 * 添加一个申请项
	 * @param item
	 */
	public void addItem(Item item) {
		synchronized (items) {
			items.add(item);
		}
	}

	public Iterator<Item> getItems() {
		synchronized (items) {
			// The unmodifiable view makes the iterator's remove throw
			// UnsupportedOperationException, so addItem is the only way the list changes.
			return Collections.unmodifiableList(items).iterator();
		}
	}

	@Override
	public String getElementName() {
		return ApplyTalkPresence.ELEMENT;
	}

	@Override
	public String getNamespace() {
		return ApplyTalkPresence.NAMESPACE;
	}

	@Override
	public String toXML() {
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(items);
	}

	public static class Item implements Serializable {

		/**
		 * A fixed value lets Java serialization accept earlier Items as long as the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = 1L;

		// 添加成员验证的方法
		private String addMemberMethod;
		// 参加者的名称
		private String employeeName;
		// 定义参加者的身份
		private String role;
		// 会议的ID
		private String meetingId;
		// 参加者的ID
		private String employeeId;
		private String state;
		// 申请对应的会议成员地址
		private String member;

		public String getAddMemberMethod() {
			return addMemberMethod;
		}

		public void setAddMemberMethod(String addMemberMethod) {
			this.addMemberMethod = addMemberMethod;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getMeetingId() {
			return meetingId;
		}

		public void setMeetingId(String meetingId) {
			this.meetingId = meetingId;
		}

		public String getEmployeeId() {
			return employeeId;
		}

		public void setEmployeeId(String employeeId) {
			this.employeeId = employeeId;
		}

		public String getEmployeeName() {
			return employeeName;
		}

		public void setEmployeeName(String employeeName) {
			this.employeeName = employeeName;
		}

		public String getMember() {
			return member;
		}

		public void setMember(String member) {
			this.member = member;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}
	}

	/**
	 * Android looks up this public static field by name when unparcelling, and it routes to the
	 * private Parcel constructor.
	 */
	public static final Parcelable.Creator<ApplyTalkPresence> CREATOR = new Parcelable.Creator<ApplyTalkPresence>() {

		@Override
		public ApplyTalkPresence createFromParcel(Parcel source) {
			return new ApplyTalkPresence(source);
		}

		@Override
		public ApplyTalkPresence[] newArray(int size) {
			return new ApplyTalkPresence[size];
		}

	};
}
