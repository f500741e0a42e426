/*
 * Employee directory IQ in the employee namespace, with the same two modes as the department
 * packet. In Qurey mode it asks for one department's employees by deptid. In any other mode it
 * sends one item element per employee record. Items sit in a copy-on-write list filled by addItem
 * or restored from a parcel, and each carries login and password fields with its ids.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class EmployeeItems extends IQ {
    private String deptId;
    private ItemType itemType;
    /**
     * Empty by default; ver is written only when Utils.stringIsNull(version) is false.
     */
    private String version = "";
    private List<Item> items = new CopyOnWriteArrayList<Item>();

    public EmployeeItems( ) { }

    public EmployeeItems(String deptId) {
        this.deptId = deptId;
    }

	/**
	 * Reads deptId, version, item type name and items, with no scope, unlike the department
	 * packet. The list is replaced, and a null type name gives a null itemType, which
	 * getChildElementXML sends down the item branch.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		deptId = in.readString();
		version = in.readString();
		String t = in.readString();
		itemType = t == null ? null : ItemType.valueOf(t);
		items = new CopyOnWriteArrayList<Item>();
		in.readList(items, Item.class.getClassLoader());
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(deptId);
		dest.writeString(version);
		dest.writeString(itemType == null ? null : itemType.name());
		dest.writeList(items);
	}

    public void setVersion(String version){
        this.version = version;
    }

    public String getVersion(){
        return version;
    }

    public void addItem(final Item item){
        synchronized (items) {
            items.add(item);
        }
    }

    /**
     * The iterator is over an unmodifiable view, so it cannot remove, and it sees the list as it
     * stood at the call.
     */
    public Iterator<Item> getItems() {
        synchronized (items) {
            return Collections.unmodifiableList(items).iterator();
        }
    }
    
    public void setDepartId(String deptId) {  
        this.deptId = deptId;  
    }  
  
    public void setItemType(ItemType itemType) {  
        this.itemType = itemType;  
    }  

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<query xmlns='http://im.fafacn.com/namespace/employee' ");
        // With version "3", Qurey mode and dept "10", the start reads <query xmlns='...'  ver='3'
        // deptid='10'>.
        if (!Utils.stringIsNull(version)){
            buf.append(String.format(" ver='%s'", version));
        }
        // Only Qurey sends deptid; every other type, null included, sends the items and no deptid.
        if (itemType == ItemType.Qurey) {
            buf.append(" deptid='");
            buf.append(deptId);
            buf.append("'>");
        }else {
            buf.append(">");
            synchronized (items) {
                for (Item item : items) {
                    buf.append(item.toXML());
                }
            }
        }
        buf.append("</query>");
        return buf.toString();
    }

    public enum ItemType{ Qurey, Modify }

    /**
     * Parcelable employee record whose parcel order is deptId, employeeId, loginName, password,
     * employeeName, statusType as an int, then userJid; both parcel methods must keep that order.
     */
    public static class Item implements Parcelable {
    	
        private String deptId;
        private String employeeId;
        private String loginName;
        private String password;
        private String employeeName;
        /**
         * Starts at 6 unless set or read from a parcel.
         */
        private int statusType = 6;
        private String userJid;
        
        public Item(Parcel in) {
            readFromParcel(in);
		}
		
		public void readFromParcel(Parcel in) {
			deptId = in.readString();
			employeeId = in.readString();
			loginName = in.readString();
			password = in.readString();
			employeeName = in.readString();
			statusType = in.readInt();
			userJid = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(deptId);
			dest.writeString(employeeId);
			dest.writeString(loginName);
			dest.writeString(password);
			dest.writeString(employeeName);
			dest.writeInt(statusType);
			dest.writeString(userJid);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
			
			@Override
			public Item[] newArray(int size) {
				return new Item[size];
			}
			
			@Override
			public Item createFromParcel(Parcel in) {
				return new Item(in);
			}
		};
        
        /**
         * Leaves every field but deptId null and statusType at 6.
         */
        public Item(String deptId) {
            this.deptId = deptId;
        }

		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}

		public void setEmployeeId(String employeeId) {
			this.employeeId = employeeId;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setEmployeeName(String employeeName) {
			this.employeeName = employeeName;
		}
		
		public void setStatusType(int statusType) {
			this.statusType = statusType;
		}

		public String getDeptId() {
			return deptId;
		}

		public String getEmployeeId() {
			return employeeId;
		}

		public String getLoginName() {
			return loginName;
		}

		public String getPassword() {
			return password;
		}

		public String getEmployeeName() {
			return employeeName;
		}
		
		public int getStatusType() {
			return statusType;
		}
		
		/**
		 * Falls back to employeeId when no JID was set, so an item with employeeId "42" and no JID
		 * reports "42".
		 */
		public String getUserJid() {
			return userJid != null ? userJid : employeeId;
		}
		
		public void setUserJid(String userJid) {
			this.userJid = userJid;
		}

		/**
		 * deptid is always written; other attributes only when non-null; name, login name and
		 * password are XML-escaped. statusType and
		 * userJid are not sent.
		 */
		public String toXML() {
            StringBuilder buf = new StringBuilder();
            buf.append("<item deptid=\"").append(deptId).append("\"");
            if(employeeId != null){
                buf.append(" employeeid=\"").append(employeeId).append("\"");
            }
            if(employeeName != null){
                buf.append(" employeename=\"").append(StringUtils.escapeForXML(employeeName)).append("\"");
            }
            if(loginName != null){
                buf.append(" loginname=\"").append(StringUtils.escapeForXML(loginName)).append("\"");
            }
            if(password != null){
                buf.append(" password=\"").append(StringUtils.escapeForXML(password)).append("\"");
            }
            buf.append("/>");
            return buf.toString();
        }
    }
}
