/*
 * Requests the current user's roles with an empty queryemployeerole element. Reply entries, each a
 * member id and a role id, are added to items and cross processes only through the parcel methods.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * 查询用户角色: asks the server for the current user's roles; the reply carries one item per
 * employee and role.
 */
public class QueryUserRoleIQ extends IQ {
	public static final String ELEMENT = "queryemployeerole";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";

	private List<Item> items = new ArrayList<Item>();

	public QueryUserRoleIQ() {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes show up in this packet and in
	 * what writeToParcel writes.
	 */
	public List<Item> getItems() {
		return items;
	}

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// The list is replaced, not cleared, before reading, so earlier entries are not kept.
		items = new ArrayList<Item>();
		in.readList(items, Item.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(items);
	}

	/**
	 * Serializable so that Parcel.writeList can store each entry.
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;

		private String memberId;
		private String roleId;

		public String getMemberId() {
			return memberId;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
	}
}
