/*
 * Holds the contacts of one named roster group in a copy-on-write list and keeps a running count
 * of members whose status is below 6. Adds, removes and status changes go through this class so
 * the counter follows the list. setContactStatus must be used instead of calling setStatusType on
 * a member directly, or the count drifts from the members' real statuses. Groups compare by name
 * and travel as Parcelables with their contacts, count and expanded flag.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactGroup implements Parcelable {
    private List<Contact> data = new CopyOnWriteArrayList<Contact>();
    private String groupName;
    /**
     * Counts members with status below 6; decrements are guarded so the count never goes below
     * zero.
     */
    private int online;
    private Contact.ComparatorContact compar;
    private boolean isExpanded = false; // 是否展开
    public ContactGroup(String name) {
        this.groupName = name;
        this.compar = new Contact.ComparatorContact();
    }
    
    /**
     * Reads members, name, count and expanded flag in the order writeToParcel writes them.
     */
    public ContactGroup(Parcel source) {
        source.readList(this.data, this.getClass().getClassLoader());
        this.groupName = source.readString();
        this.online = source.readInt();
        this.isExpanded = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
        dest.writeString(this.groupName);
        dest.writeInt(this.online);
        dest.writeInt(this.isExpanded ? 1 : 0);
    }
    public int getOnline() {
        return online;
    }
    
    public int getCount() {
        return this.data.size();
    }
    
    public void setGroupName(String name) {
        this.groupName = name;
    }
    
    /**
     * Skips contacts already present by Contact.equals, that is by bare address, so the count is
     * raised once per address.
     */
    public void addContact(Contact c) {
        if (!this.data.contains(c)) {
            this.data.add(c);
            if (c.getStatusType() < 6 ) {
                ++this.online;
            }
        }
    }

    public void addContact(int index, Contact c) {
        if (!this.data.contains(c)) {
            this.data.add(index, c);
            if (c.getStatusType() < 6 ) {
                ++this.online;
            }
        }
    }
    
    /**
     * Adds every element as given and counts each one whose status is below 6.
     */
    public void addContact(Collection<Contact> coll) {
        for (Contact c : coll) {
            if (c.getStatusType() < 6 ) {
                ++this.online;
            }
        }
        this.data.addAll(coll);
    }
    
    public boolean contains(Contact c) {
        return this.data.contains(c);
    }
    
    /**
     * Returns a read-only view over the live list, so it reflects later additions and removals.
     */
    public List<Contact> getContacts() {
        return Collections.unmodifiableList(this.data);
    }
    
    /**
     * The count is adjusted before the status is stored, because setOnlineWithStatus compares the
     * contact's old status with the new one.
     */
    public void setContactStatus(Contact c, int status) {
        this.setOnlineWithStatus(c, status);
        c.setStatusType(status);
    }
    
    /**
     * Only crossings between a status below 6 and exactly 6 change the count: 2 to 6 lowers it by
     * one, 6 to 3 raises it, and 2 to 4 leaves it unchanged.
     */
    public void setOnlineWithStatus(Contact c, int status) {
        if (c.getStatusType() < 6 && status == 6 && this.online > 0) {
            --this.online;
        } else if (c.getStatusType() == 6 && status < 6) {
            ++this.online;
        }
    }
    
    public void clear() {
        this.online = 0;
        this.data.clear();
    }
    
    public Contact getContact(int index) {
        return this.data.get(index);
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void removeContact(int index) {
        Contact c = this.data.remove(index);
        if (c.getStatusType() < 6 && this.online > 0) {
            --this.online;
        }
    }
    
    /**
     * Lowers the count by c's status before removing it, then reports whether the list held it.
     */
    public boolean removeContact(Contact c) {
        if (c.getStatusType() < 6 && this.online > 0) {
            --this.online;
        }
        return this.data.remove(c);
    }
    
    /**
     * Sorts the list in one step under its own lock, so readers of the copy-on-write list never
     * see a partly sorted order.
     */
    public synchronized void sortContact() {
        this.data.sort(this.compar);
    }
    
    public static final Creator<ContactGroup> CREATOR = new Creator<ContactGroup>(){

        @Override
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }

        @Override
        public ContactGroup createFromParcel(Parcel source) {
            return new ContactGroup(source);
        }
        
    };
    
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * Groups are equal when their names match; groupName must be non-null on this object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o) return false;
        if (!(o instanceof ContactGroup)) return false;
        return this.groupName.equals(((ContactGroup) o).getGroupName());
    }
}
