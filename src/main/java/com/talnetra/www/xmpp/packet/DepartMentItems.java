/*
 * Department directory IQ in the dept namespace that works in two modes chosen by ItemType. In
 * Qurey mode it sends a query with only the version and scope. In any other mode it sends one item
 * element per department held in a copy-on-write list. Items arrive through addItem or, after a
 * parcel round trip, through readList with the Item creator. An item's display name and child
 * count are both parsed from its single deptName string.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class DepartMentItems extends IQ {
	public static final String NAMESPACE = "http://im.fafacn.com/namespace/dept";
	public static final String Element = "query";

    private String deptId;
    private ItemType itemType;
    /**
     * Empty by default, so the ver attribute is always present, as ver=''.
     */
    private String version = "";
    /**
     * Sent only in Qurey mode, as the scope attribute.
     */
    private String scope = "0";
    
    /**
     * Copy-on-write, so loops in getChildElementXML and getItems walk a snapshot while other
     * threads add items.
     */
    private List<Item> items = new CopyOnWriteArrayList<Item>();
 
    public DepartMentItems( ) { }  
 
    public DepartMentItems(String deptId) {  
        this.deptId = deptId;  
    }  
	
	/**
	 * Reads deptId, version, item type name, scope and items, in the order writeToParcel writes
	 * them. The list is replaced, not appended to. A null type name restores a null itemType, and
	 * an unknown name makes valueOf throw IllegalArgumentException.
	 */
	@Override
	public void readFromParcel(Parcel in) { 
		super.readFromParcel(in);
		deptId = in.readString();
		version = in.readString();
		String t = in.readString();
		itemType = t == null ? null : ItemType.valueOf(t);
		scope = in.readString();
		items = new CopyOnWriteArrayList<Item>();
		in.readList(items, Item.class.getClassLoader());
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(deptId);
		dest.writeString(version);
		dest.writeString(itemType == null ? null : itemType.name());
		dest.writeString(scope);
		dest.writeList(items);
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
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
     * The returned iterator cannot remove and walks the list as it stood at the call.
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

	public String getDepartId() {
		return deptId;
	}
    
	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// String.format writes a null version as the text null.
		buf.append(String.format("<%s xmlns='%s' ver='%s'", Element, NAMESPACE, version));
		// Every type other than Qurey, null included, takes the item branch; in Qurey mode no
		// items are sent even if some are held.
		if (itemType == ItemType.Qurey) {
			buf.append(String.format(" scope='%s'>", scope));
		} else {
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
	 * Parcelable department record; empcount crosses parcels but is not written by toXML.
	 */
	public static class Item implements Parcelable {

        private String deptId;  
        private String deptName;  
        private String deptPId;
        private String noorder;
        private String empcount;

        public String getEmpcount() {
			return empcount;
		}

		public void setEmpcount(String empcount) {
			this.empcount = empcount;
		}

		/**
		 * Reads deptId, deptName, deptPId, noorder and empcount, which is also the order
		 * writeToParcel uses.
		 */
		public Item(Parcel in) {
            readFromParcel(in);
		}


		public void readFromParcel(Parcel in) {
			deptId = in.readString();
			deptName = in.readString();
			deptPId = in.readString();
			noorder = in.readString();
			empcount = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(deptId);
			dest.writeString(deptName);
			dest.writeString(deptPId);
			dest.writeString(noorder);
			dest.writeString(empcount);
		}

		@Override
		public int describeContents() {
			return 0;
		}
		
		public static final Creator<Item> CREATOR = new Creator<Item>() {
			
			@Override
			public Item[] newArray(int size) {
				return new Item[size];
			}
			
			@Override
			public Item createFromParcel(Parcel in) {
				return new Item(in);
			}
		};
        
        public Item(String deptId) {  
            this.deptId = deptId;  
        }

		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}

		public void setDeptName(String deptName) {
			this.deptName = deptName;
		}

		public void setDeptPId(String deptPId) {
			this.deptPId = deptPId;
		}

		public void setNoorder(String noorder) {
			this.noorder = noorder;
		}

		public String getDeptId() {
			return deptId;
		}
		
		/**
		 * Drops everything from the first '[' on: "Sales[12]" gives "Sales", and a name without
		 * '[' is returned whole.
		 */
		public String getDeptName() {
			return deptName.split("\\[")[0];
		}

		/**
		 * Finds the first bracketed run of digits and returns those digits as a string:
		 * "Sales[12]" gives "12", while "Sales" or "Sales[x]" gives "0".
		 */
		public String getChildCount() {
			String cnt = "0";
			Pattern p = Pattern.compile("\\[\\d+\\]");
			Matcher m = p.matcher(deptName);
			if (m.find()) {
				String t = m.group();
				m = Pattern.compile("\\d+").matcher(t);
				if (m.find()) {
					cnt = m.group();
				}
			}
			return cnt;
		}
		
		public String getDeptPId() {
			return deptPId;
		}
		
		public String getNoorder() {
			return noorder;
		}
		
		/**
		 * deptid is always written; the other attributes only when non-null. Each value goes
		 * through StringUtils.escapeForXML.
		 */
		public String toXML() {  
            StringBuilder buf = new StringBuilder();  
            buf.append("<item deptid=\"").append(StringUtils.escapeForXML(deptId)).append("\"");  
            if(deptName != null){
                buf.append(" deptname=\"").append(StringUtils.escapeForXML(deptName)).append("\"");
            }  
            if(deptPId != null){
                buf.append(" pid=\"").append(StringUtils.escapeForXML(deptPId)).append("\"");
            }  
            if(noorder != null){
                buf.append(" noorder=\"").append(StringUtils.escapeForXML(noorder)).append("\"");
            } 
            buf.append("/>");  
            return buf.toString();  
        }  
    }

}
