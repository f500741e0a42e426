/*
 * Holds the members tied to one shared group file, each with a group id, an employee id and name,
 * a state and a file name, under a takesharefile element in the group namespace. addItem puts
 * items in and getItems hands them out through a read-only iterator over a snapshot. As a
 * Parcelable, writeToParcel writes the whole list, and CREATOR rebuilds it through the private
 * constructor.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 共享会议文件通知: the files members took from a group share; read only, as toXML gives null.
 */
public class TakeShareFileEx implements PacketExtension, Parcelable {
    public static final String ELEMENT = "takesharefile";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    /**
     * Copy-on-write, so an iterator taken from getItems keeps the items it saw even if addItem
     * runs later. Both constructors set this field, so it is never null.
     */
    private List<Item> items = new CopyOnWriteArrayList<Item>();

    public TakeShareFileEx() {
    }

    private TakeShareFileEx(Parcel in) {
        items = new CopyOnWriteArrayList<Item>();
        // Reads back only the single list that writeToParcel writes, so the two must change
        // together. The class loader is passed so the Serializable Item class can be found while
        // unparcelling.
        in.readList(items, Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
    }

    public void addItem(Item item) {
        // Locks the list itself, the same monitor getItems takes. A null item is not rejected,
        // since a copy-on-write list accepts null.
        synchronized (items) {
            items.add(item);
        }
    }

    public Iterator<Item> getItems() {
        synchronized (items) {
            // The iterator walks the array as it was at this call and throws on remove through the
            // read-only wrapper. An empty list gives an iterator whose hasNext is false at once.
            return Collections.unmodifiableList(items).iterator();
        }
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return null;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so 0.
        return 0;
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private String groupId;
        private String employeeId;
        private String employeeName;
        private String state;
        private String fileName;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    public static final Parcelable.Creator<TakeShareFileEx> CREATOR = new Parcelable.Creator<TakeShareFileEx>() {

        @Override
        public TakeShareFileEx createFromParcel(Parcel source) {
            return new TakeShareFileEx(source);
        }

        @Override
        public TakeShareFileEx[] newArray(int size) {
            return new TakeShareFileEx[size];
        }
    };
}
