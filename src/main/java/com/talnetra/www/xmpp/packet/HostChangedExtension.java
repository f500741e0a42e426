/*
 * Carries a list of member items from an incoming packet and makes that list Parcelable. addItem
 * appends to a copy-on-write list while holding a lock on the list. getItems returns a read-only
 * iterator over it. The parcel methods write and read only that list, and each Item goes in as a
 * Serializable.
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
 * 主持人变更通知: the new host of the meeting; read only, as toXML gives null.
 */
public class HostChangedExtension implements PacketExtension, Parcelable {
    public static final String ELEMENT = "hostchanged";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    /**
     * addItem and getItems lock on this list object. The Parcel constructor assigns a new list, so
     * the lock belongs to each instance.
     */
    private List<Item> items = new CopyOnWriteArrayList<Item>();

    public HostChangedExtension() {
    }

    /**
     * Reads exactly what writeToParcel writes, the item list and nothing else; the list is
     * replaced before reading so it starts empty.
     */
    private HostChangedExtension(Parcel in) {
        items = new CopyOnWriteArrayList<Item>();
        in.readList(items, Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is written, so the read side must read a single list in turn.
        dest.writeList(items);
    }

    public void addItem(Item item) {
        synchronized (items) {
            items.add(item);
        }
    }

    /**
     * The copy-on-write iterator sees the items present at this call, and remove throws because
     * the view is unmodifiable.
     */
    public Iterator<Item> getItems() {
        synchronized (items) {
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
        return 0;
    }

    /**
     * One member entry. Its seven fields are strings kept as received, with no parsing or checks,
     * and it is Serializable so writeList can store it.
     */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private String addMemberMethod;
        private String role;
        private String inDate;
        private String meetingId;
        private String employeeId;
        private String state;
        private String employeename;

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

        public String getInDate() {
            return inDate;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getEmployeename() {
            return employeename;
        }

        public void setEmployeename(String employeename) {
            this.employeename = employeename;
        }
    }

    /**
     * Android finds this CREATOR by name when unparcelling; createFromParcel delegates to the
     * private constructor, which reads the item list.
     */
    public static final Parcelable.Creator<HostChangedExtension> CREATOR = new Parcelable.Creator<HostChangedExtension>() {

        @Override
        public HostChangedExtension createFromParcel(Parcel source) {
            return new HostChangedExtension(source);
        }

        @Override
        public HostChangedExtension[] newArray(int size) {
            return new HostChangedExtension[size];
        }
    };
}
