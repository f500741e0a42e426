/*
 * Friend-group IQ in the employee namespace whose operation, held in operType, picks both the
 * element name and the attributes sent. Add and delete send the group name, rename sends the old
 * and new names, and query or no type sends neither. A list of login-name/group-name items goes
 * with the packet through parcels but is never written into the XML.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class FriendGroup extends IQ {
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";

	private String groupName;
	/**
	 * Earlier name of the group, sent only for rename as oldgroupname.
	 */
	private String groupNameOrg;
	private OperType operType;
	private List<FriendGroupItem> items = new ArrayList<FriendGroup.FriendGroupItem>();

	/**
	 * Reads groupName, groupNameOrg, operType name and items, matching writeToParcel; the item
	 * list is replaced.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		groupName = in.readString();
		groupNameOrg = in.readString();
		String t = in.readString();
		operType = t == null ? null : OperType.valueOf(t);
		items = new ArrayList<FriendGroupItem>();
		in.readList(items, FriendGroupItem.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupName);
		dest.writeString(groupNameOrg);
		dest.writeString(operType == null ? null : operType.name());
		dest.writeList(items);
	}

	/**
	 * Maps add, delete and rename to their own element names; query and null both give
	 * queryfriendgroup.
	 */
	private String getElement() {
		return OperType.add.equals(operType) ? "addfriendgroup" : 
			   OperType.delete.equals(operType) ? "delfriendgroup" : 
			   OperType.rename.equals(operType) ? "renamefriendgroup" : "queryfriendgroup";
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public void setGroupNameOrg(String groupName) {
		this.groupNameOrg = groupName;
	}
	
	public void setOperType(OperType operType) {
		this.operType = operType;
	}
	
	public void addItem(FriendGroupItem item) {
		this.items.add(item);
	}
	
	/**
	 * Returns the live list, so callers change the packet's items through it.
	 */
	public List<FriendGroupItem> getItems() {
		return items;
	}

	@Override
	public String getChildElementXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<").append(getElement()).append(" xmlns='").append(NAMESPACE).append("'");
		// A null operType is treated as a query, as getElement does.
		switch (operType == null ? OperType.query : operType) {
		case add:
		case delete:
			sb.append(" groupname='").append(StringUtils.escapeForXML(groupName)).append("'");
			break;

		case rename:
			sb.append(" oldgroupname='").append(StringUtils.escapeForXML(groupNameOrg)).append("'");
			sb.append(" groupname='").append(StringUtils.escapeForXML(groupName)).append("'");
			break;
		}
		// Renaming "Work" to "Team" gives <renamefriendgroup xmlns='...' oldgroupname='Work'
		// groupname='Team'/>.
		sb.append("/>");
		return sb.toString();
	}

	public static class FriendGroupItem implements Parcelable {
		public static final Parcelable.Creator<FriendGroupItem> CREATOR = new Creator<FriendGroup.FriendGroupItem>() {
            
            @Override
            public FriendGroupItem[] newArray(int size) {
                return new FriendGroupItem[size];
            }
            
            @Override
			public FriendGroupItem createFromParcel(Parcel in) {
			    return new FriendGroupItem(in);
			}
		};
		private String loginName;
		private String groupName;
		public FriendGroupItem(Parcel in) {
	        readFromParcel(in);
		}

		public FriendGroupItem() {  

		}

		public void readFromParcel(Parcel in) {
			loginName = in.readString();
			groupName = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(loginName);
			dest.writeString(groupName);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		/**
		 * Two items are equal when their group names match; login names are ignored.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			} else if (o == null || !(o instanceof FriendGroupItem)) {
				return false;
			} else {
				return this.groupName.equals(((FriendGroupItem)o).getGroupName());
			}
		}
	}
	
	public enum OperType{ add, query, delete, rename}
}
