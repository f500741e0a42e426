/*
 * Represents a meeting-member query. As a request it sends only the group ID, and as a result it
 * holds one Item per member. Items are added through addItem and read through getItems. The Parcel
 * methods write the base IQ state, then the group ID, then the item list, and readFromParcel reads
 * them back in that order. Each Item is itself Parcelable, with five string fields in a fixed
 * order, and is rebuilt through its CREATOR.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;

/**
 * 会议成员查询结果IQ
 */
public class QueryMeetingMemberIQ extends IQ {

    public static final String ELEMENT = "querymeetingmember";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    private String groupId;
    /**
     * This is a copy-on-write list, so iterators from getItems are snapshots that later addItem
     * calls do not affect.
     */
    private List<Item> items = new CopyOnWriteArrayList<Item>();

    public QueryMeetingMemberIQ() {
    }

    public QueryMeetingMemberIQ(String grouId) {
        this.groupId = grouId;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.groupId = in.readString();
        // A fresh list is created before readList so that any items already present are discarded
        // instead of being mixed with the parcelled ones.
        items = new CopyOnWriteArrayList<Item>();
        // Item's class loader lets readList find Item.CREATOR for each entry that writeList wrote.
        in.readList(items, Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(groupId);
        // Items are Parcelable, so writeList stores each one through Item.writeToParcel.
        dest.writeList(this.items);
    }

    /**
     * 获取群组id
     * @return
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 设置群id
     * @param groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 添加group成员项
     * @param item
     */
    public void addItem(Item item) {
        synchronized (items) {
            items.add(item);
        }
    }

    /**
     * 获取群组下群成员的列表
     * @return
     */
    public Iterator<Item> getItems() {
        synchronized (items) {
            // The unmodifiable view makes the iterator's remove throw
            // UnsupportedOperationException.
            return Collections.unmodifiableList(items).iterator();
        }
    }

    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' ", QueryMeetingMemberIQ.ELEMENT, QueryMeetingMemberIQ.NAMESPACE));
        // Only the group ID goes out; items are not put into the XML. For example, groupId "100"
        // ends the element as groupid='100' />.
        sb.append(String.format("groupid='%s' />", this.groupId));
        return sb.toString();
    }

    /**
     * One member entry. Its five strings are written and read in one fixed order, so a field added
     * to one method must be added at the same position in the other.
     */
    public static class Item implements Parcelable {
        private String addMemberMethod;
        private String state;
        private String employee;
        private String meetingId;
        private String emprole;

        public Item(Parcel in) {
            // Delegates to readFromParcel so the read order is defined in one place.
            this.readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            this.addMemberMethod = in.readString();
            this.state = in.readString();
            this.employee = in.readString();
            this.meetingId = in.readString();
            // The order is addMemberMethod, state, employee, meetingId, emprole. writeToParcel
            // must match it exactly, or the fields arrive shifted.
            this.emprole = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addMemberMethod);
            dest.writeString(state);
            dest.writeString(employee);
            dest.writeString(meetingId);
            dest.writeString(emprole);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Item() {
        }

        /** 
         * 添加成员的方式
         * @return the addMemberMethod
         */
        public String getAddMemberMethod() {
            return addMemberMethod;
        }

        /**
         * 添加成员的方式
         * @param addMemberMethod the addMemberMethod to set
         */
        public void setAddMemberMethod(String addMemberMethod) {
            this.addMemberMethod = addMemberMethod;
        }

        /**
         * 获取该成员是否被静音
         * @return the state
         */
        public String getState() {
            return state;
        }

        /**
         * 该成员是否被静音
         * @param state the state to set
         */
        public void setState(String state) {
            this.state = state;
        }

        /**
         * 获取成员地址
         * @return the employee
         */
        public String getEmployee() {
            return employee;
        }

        /**
         * 群组中成员地址
         * @param employee the employee to set
         */
        public void setEmployee(String employee) {
            this.employee = employee;
        }

        /**
         * 获得成员的会话ID
         * @return the meetingId
         */
        public String getMeetingId() {
            return meetingId;
        }

        /**
         * 成员的会话ID
         * @param meetingId the meetingId to set
         */
        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        /**
         * 获取会议成员的角色
         * @return the emprole
         */
        public String getEmprole() {
            return emprole;
        }

        /**
         * 设置会议成员的角色
         * @param emprole the emprole to set
         */
        public void setEmprole(String emprole) {
            this.emprole = emprole;
        }

        /**
         * Android looks up this field by name to unparcel Items, including those inside the outer
         * IQ's item list.
         */
        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
