/*
 * Models one roster contact keyed by its bare address, holding display data, a presence status and
 * the devices (resources) it is signed in from. Setters for status, names, signature, group and
 * subscription flag raise a sticky propertyChanged flag when a value changes, and callers clear it
 * through setPropertyChanged. Devices sit in a copy-on-write list with at most one entry per
 * resource. getDevices and getPriorityResource order them by descending priority, so the first
 * entry decides the preferred resource and jid. The contact and its devices travel between Android
 * components as Parcelables, and three nested comparators sort contacts by status or by pinyin
 * index letter.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.PinYinConverterUtil;
import com.talnetra.www.common.StatusUtils;
import com.talnetra.www.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 联系人对象
 *
 */
public class Contact implements Parcelable {
    public final static String onConatactJid = "10000-100000@im.example";
    public final static String onContactName = "在线客服";

    public Contact() {
        
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans arriving as
     * "1"/"0" strings. The devices list already exists here because field initializers run before
     * the constructor body, even though the field is declared further down. nonFriend and expanded
     * are not in the parcel, so they come back false.
     */
    public Contact(Parcel source) {
        this.bareAddr = source.readString();
        String both = source.readString();
        this.both = "1".equals(both);
        this.chName = source.readString();
        this.name = source.readString();
        this.statusType = source.readInt();
        this.domain = source.readString();
        this.groupName = source.readString();
        this.signature = source.readString();
        String propertyChanged = source.readString();
        this.propertyChanged = "1".equals(propertyChanged);
        source.readList(this.devices, Device.class.getClassLoader());
        this.eno = source.readString();
        this.ename = source.readString();
        this.pinYin = source.readString();
    }
    
    /**
     * Splits the bare address into name, domain and eno with the project's StringUtils. chName
     * stays null, so getChName falls back to name until a nickname is set.
     */
    public Contact(String bareAddr) {
        this.bareAddr = bareAddr;
        this.name = StringUtils.parseName(bareAddr);
        this.domain = StringUtils.parseServer(bareAddr);
        this.eno = StringUtils.parseEno(bareAddr);
    }
    
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bareAddr);
        dest.writeString(this.both ? "1" : "0");
        dest.writeString(this.chName);
        dest.writeString(this.name);
        dest.writeInt(this.statusType);
        dest.writeString(this.domain);
        dest.writeString(this.groupName);
        dest.writeString(this.signature);
        dest.writeString(this.propertyChanged ? "1" : "0");
        dest.writeList(this.devices);
        dest.writeString(this.eno);
        dest.writeString(this.ename);
        dest.writeString(this.pinYin);
    }
    
    public static final Creator<Contact> CREATOR = new Creator<Contact>(){

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }

        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }
        
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Each tracked setter uses the same rule: once propertyChanged is true it stays true;
     * otherwise it becomes true only if Utils.propertyEqual reports that the old and new values
     * differ. Setting the same value twice therefore leaves the flag as it was.
     */
    public synchronized void setBoth(boolean both) {
        this.propertyChanged = this.propertyChanged ? true : !Utils.propertyEqual(this.both, both);
        this.both = both;
    }

    public synchronized void setChName(String chName) {
        this.propertyChanged = this.propertyChanged ? true : !Utils.propertyEqual(this.chName, chName);
        this.chName = chName;
    }

    public synchronized void setStatusType(int statusType) {
        this.propertyChanged = this.propertyChanged ? true : !Utils.propertyEqual(this.statusType, statusType);
        this.statusType = statusType;
    }

    public synchronized void setSignature(String signature) {
        this.propertyChanged = this.propertyChanged ? true : !Utils.propertyEqual(this.signature, signature);
        this.signature = signature;
    }

    public void setGroupName(String groupname) {
        this.propertyChanged = this.propertyChanged ? true : !Utils.propertyEqual(this.groupName, groupname);
        this.groupName = groupname;
    }

    /**
     * This is the only way to clear the sticky change flag that the setters raise.
     */
    public synchronized void setPropertyChanged(boolean propertyChanged) {
        this.propertyChanged = propertyChanged;
    }
    
    public String getSignature() {
        return this.signature;
    }
    public String getBareAddr() {
        return bareAddr;
    }
    
    public boolean isBoth() {
        return both;
    }

    public boolean isPropertyChanged() {
        return propertyChanged;
    }
    
    /**
     * Returns the nickname when one is set, otherwise the user part parsed from the bare address.
     */
    public String getChName() {
        return null == this.chName ? this.name : this.chName;
    }

    /**
     * Builds the full jid of the preferred device: bare address a@b with a highest-priority device
     * resource r gives a@b/r. With no devices, a fixed default resource is used.
     */
    public String getJid() {
        return this.bareAddr + "/" + this.getPriorityResource();
    }
    
    public String getName() {
        return name;
    }
    
    public int getStatusType() {
        return statusType;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    /**
     * Device equality is by resource only, so removing and then adding replaces an older entry for
     * the same resource with the new one and moves it to the end. Devices whose resource
     * Utils.stringIsNull reports are ignored.
     */
    public synchronized void addDevice(Device device) {
        if (!Utils.stringIsNull(device.resource)) {
            this.devices.remove(device);
            this.devices.add(device);
        }
    }
    
    public synchronized void removeDevice(Device device) {
        if (null != device)
            this.devices.remove(device);
    }
    
    /**
     * Builds a throwaway Device carrying only the resource, which is enough because Device.equals
     * compares resources alone.
     */
    public synchronized void removeDevice(String resource) {
        this.removeDevice(new Device(resource));
    }

    /**
     * Sorts a copy by descending priority, writes that order back into the shared list and returns
     * the live list itself, not a copy, so changes made through it change this contact.
     */
    public synchronized List<Device> getDevices() {
        List<Device> list = new ArrayList<Contact.Device>(this.devices);
        Collections.sort(list, this.mComparatorDevice);
        this.devices.clear();
        this.devices.addAll(list);
        return this.devices;
    }
    
    public synchronized void clearDevices() {
        this.devices.clear();
    }
    
    public String getEno() {
        return this.eno;
    }
    
    public String getEname() {
        return ename;
    }
    
    
    public void setEname(String ename) {
        this.ename = ename;
    }

    /**
     * Works on a sorted copy and leaves the stored order alone; the first element is the
     * highest-priority device.
     */
    public synchronized String getPriorityResource() {
        List<Device> ds = new ArrayList<Contact.Device>(this.devices);
        Collections.sort(ds, this.mComparatorDevice);
        return ds.size() > 0 ? ds.get(0).getResource() : "FaFaWin";
    }

    public boolean isNonFriend() {
        return nonFriend;
    }

    public void setNonFriend(boolean nonFriend) {
        this.nonFriend = nonFriend;
    }
    
    /**
     * A cached value whose first character is not A to Z, lowercase included, is recomputed from
     * getChName. The result is capitalized and cached, so later calls skip the converter. If the
     * converter yields "zhang", the field becomes "Zhang" and that is returned. A value starting
     * with a digit or other symbol is stored but "#" is returned, and an empty result is replaced
     * by "#".
     */
    public String getPinYin() {
        if (Utils.stringIsNull(this.pinYin) || this.pinYin.charAt(0) < 'A' || this.pinYin.charAt(0) > 'Z') {
            this.pinYin = PinYinConverterUtil.getPin(this.getChName(), true);
        }
        
        if (Utils.stringIsNull(pinYin)) {
            pinYin = "#";
        }
        this.pinYin = String.format("%s%s", Character.toUpperCase(this.pinYin.charAt(0)), this.pinYin.subSequence(1, this.pinYin.length()));
        return (this.pinYin.charAt(0) < 'A' || this.pinYin.charAt(0) > 'Z') ? "#" : this.pinYin ;
    }

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
    
    /**
     * Contacts are equal when their bare addresses match; a contact with an empty bare address
     * equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o) return false;
        if (!(o instanceof Contact)) return false;
        
        if (Utils.stringIsNull(this.bareAddr)) return false;
        return this.bareAddr.equals(((Contact) o).getBareAddr());
    }
    
    /**
     * Represents one signed-in resource of a contact, with its own presence status and the
     * priority used to pick the preferred resource.
     */
    public static class Device implements Parcelable {
        String bareId;
        String resource;
        int priority;
        int status;
        
        /**
         * Field order here must match writeToParcel below.
         */
        public Device(Parcel source) {
            this.bareId = source.readString();
            this.resource = source.readString();
            this.priority = source.readInt();
            this.status = source.readInt();
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bareId);
            dest.writeString(this.resource);
            dest.writeInt(this.priority);
            dest.writeInt(this.status);
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        public Device() {
        }
        
        public Device(String res) {
            this.resource = res;
        }
        
        /**
         * Bare id and resource are split from the presence's sender address. Priority comes from
         * StatusUtils by resource name rather than from the presence packet, and status comes from
         * StatusUtils' reading of the presence.
         */
        public Device(Presence presence) {
            this.bareId = StringUtils.parseBareAddress(presence.getFrom());
            this.resource = StringUtils.parseResource(presence.getFrom());
            this.priority = StatusUtils.getPriority(this.resource);
            this.status = StatusUtils.getTypeFromPresence(presence);
        }
        
        public String getBareId() {
            return bareId;
        }
        
        public void setBareId(String bareId) {
            this.bareId = bareId;
        }
        
        public String getResource() {
            return resource;
        }
        
        public void setResource(String resource) {
            this.resource = resource;
        }
        
        public int getPriority() {
            return priority;
        }
        
        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getStatus() {
            return status;
        }
        
        public void setStatus(int status) {
            this.status = status;
        }
        
        /**
         * Equality uses the resource alone, ignoring bare id, priority and status; the resource
         * must be non-null on the receiving object.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (null == o) return false;
            if (!(o instanceof Device)) return false;
            return this.resource.equals(((Device) o).getResource());
        }
        
        public static final Creator<Device> CREATOR = new Creator<Device>(){

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }

            @Override
            public Device createFromParcel(Parcel source) {
                return new Device(source);
            }
            
        };
    }
    
    private String bareAddr;
    private boolean both;
    private String chName;
    private String name;
    /**
     * Starts at 6, the value ContactGroup does not count as online and RosterEntryToContact
     * assigns when there is no device.
     */
    private int statusType = 6;
    private String domain;
    private String groupName;
    private String signature;
    private boolean propertyChanged;
    private boolean nonFriend;
    /**
     * Copy-on-write, so iteration elsewhere sees a stable snapshot while presence updates add or
     * remove devices.
     */
    private List<Device> devices = new CopyOnWriteArrayList<Contact.Device>();
    private ComparatorDevice mComparatorDevice = new ComparatorDevice();
    private String eno;
    private String ename;
    private String pinYin;
    public boolean expanded = false; // 是否展开
    /**
     * Orders by status value ascending, then by bare address; for statuses 2 and 6, the contact
     * with 2 comes first.
     */
    public static class ComparatorContact implements Comparator<Contact> {

        @Override
        public int compare(Contact object1, Contact object2) {
            return object1.getStatusType() != object2.getStatusType() ? (Integer.valueOf(object1.getStatusType()).compareTo(object2.getStatusType())) : object1.getBareAddr().compareTo(object2.getBareAddr());
        }
     
     }
    
    /**
     * Negates the natural comparison to sort by descending priority: priorities 5 and 10 compare
     * as 1, so the device with 10 sorts first.
     */
    public static class ComparatorDevice implements Comparator<Device> {

        @Override
        public int compare(Device object1, Device object2) {
            return -Integer.valueOf(object1.getPriority()).compareTo(object2.getPriority());
        }
     
     }
    
    /**
     * Puts contacts whose index letter is "#" after all others, treats two "#" contacts as equal
     * and otherwise compares pinyin strings. Each getPinYin call here may also compute and cache
     * the value.
     */
    public static class ComparatorIndexContact implements Comparator<Contact> {

        @Override
        public int compare(Contact object1, Contact object2) {
            return (object1.getPinYin().equals("#") && !object2.getPinYin().equals("#")) ? 1 :
                   (!object1.getPinYin().equals("#") && object2.getPinYin().equals("#")) ? -1 :
                   (object1.getPinYin().equals("#") && object2.getPinYin().equals("#")) ? 0  :
                   (object1.getPinYin().compareTo(object2.getPinYin()));
        }
     
     }
}
