/*
 * Collects meeting members, each with a role, meeting id, employee id and name, and state, under
 * the finishmeeting element of the group namespace. Items are added one at a time through addItem
 * and read through getItems as a read-only iterator over a snapshot. As a Parcelable, it writes
 * only the list, and CREATOR rebuilds it through the private constructor, keeping the items in
 * order.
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
 * 会议结束通知: the members of the finished meeting; read only, as toXML gives null.
 */
public class FinishMeetingPresence implements PacketExtension, Parcelable {
    public static final String ELEMENT = "finishmeeting";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    /**
     * Copy-on-write, so adding while another thread iterates does not throw. Every constructor
     * leaves it non-null.
     */
    private List<Item> items = new CopyOnWriteArrayList<Item>();

    public FinishMeetingPresence() {
    }

    private FinishMeetingPresence(Parcel in) {
        items = new CopyOnWriteArrayList<Item>();
        // Mirrors writeToParcel, which writes the list and nothing more. Items are appended to the
        // fresh list in the order they were written.
        in.readList(items, Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
    }

    public void addItem(Item item) {
        // Takes the same monitor as getItems, so an add and an iterator request never overlap. A
        // null item is accepted as is.
        synchronized (items) {
            items.add(item);
        }
    }

    public Iterator<Item> getItems() {
        synchronized (items) {
            // The iterator sees the array as it stands now, so later addItem calls do not appear
            // in it, and remove throws UnsupportedOperationException.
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
        // No file descriptors are in the parcel, hence 0.
        return 0;
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private String role;
        private String meetingId;
        private String employeeId;
        private String employeeName;
        private String state;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    public static final Parcelable.Creator<FinishMeetingPresence> CREATOR = new Parcelable.Creator<FinishMeetingPresence>() {

        @Override
        public FinishMeetingPresence createFromParcel(Parcel source) {
            return new FinishMeetingPresence(source);
        }

        @Override
        public FinishMeetingPresence[] newArray(int size) {
            return new FinishMeetingPresence[size];
        }
    };
}
