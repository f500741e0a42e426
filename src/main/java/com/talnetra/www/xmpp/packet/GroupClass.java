/*
 * Requests the list of group classes. getChildElementXML writes an empty querygroupclasses
 * element, and addItem fills items with the classes from the reply. The items never go into the
 * request XML; they travel only through the parcel, where writeList stores each Serializable Item
 * and readFromParcel rebuilds the list.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;

/**
 * 查询群分类: asks the server for the group classes; the reply carries one item per class.
 */
public class GroupClass extends IQ {
	public static final String ELEMENT = "querygroupclasses";
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

	/**
	 * A copy-on-write list lets addItem and readers run at the same time without locking; each add
	 * copies the backing array.
	 */
	private List<Item> items = new CopyOnWriteArrayList<Item>();

	public GroupClass() {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/**
	 * The iterator walks a snapshot of the items present at this call and throws on remove, so
	 * neither later addItem calls nor the caller change what it yields.
	 */
	public Iterator<Item> getItems() {
		return Collections.unmodifiableList(items).iterator();
	}

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// A fresh list replaces the old one so that earlier items are not kept alongside the ones
		// read from the parcel.
		items = new CopyOnWriteArrayList<Item>();
		in.readList(items, Item.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(items);
	}

	/**
	 * One group class: its id, name, parent class and remark. Shown in the spinners by its name.
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;

		private String typeId;
		private String typeName;
		private String pid;
		private String remark;

		public Item() {
		}

		public Item(String typeId) {
			this.typeId = typeId;
		}

		public String getTypeId() {
			return typeId;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		/**
		 * Returning typeName lets adapters that call toString show the class name; it is null when
		 * no name was set.
		 */
		@Override
		public String toString() {
			return typeName;
		}
	}
}
