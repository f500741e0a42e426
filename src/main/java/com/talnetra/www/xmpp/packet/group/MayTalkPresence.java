/*
 * Carries the server's notice about members' speaking rights, as a packet extension holding a list
 * of per-member Item records. Producers call addItem and consumers walk getItems. The whole list
 * crosses process boundaries via writeToParcel and the CREATOR, which calls the private Parcel
 * constructor. Items contain only strings and are written as Serializable objects inside the list,
 * so the Item fields decide the parcelled form.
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
 * 检测发言权限通知Packet
 */
public class MayTalkPresence implements PacketExtension, Parcelable {
    public static final String ELEMENT = "maytalk";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    /**
     * This is a copy-on-write list, so an iterator from getItems keeps a snapshot even if items
     * are added afterwards on another thread.
     */
    private List<Item> items = new CopyOnWriteArrayList<Item>();

    public MayTalkPresence() {
    }

    /**
     * 可发言权限通知Packet
     */
    private MayTalkPresence(Parcel in) {
        super();
        // Replaces the field-initialised list so that readList fills a fresh one in the order
        // writeToParcel wrote it. Item's class loader resolves the serialized class.
        items = new CopyOnWriteArrayList<Item>();
        in.readList(items, Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the item list is written, so the list is the whole state the Parcel constructor
        // restores.
        dest.writeList(items);
    }

    /**
     * 添加一个会议项目
     * @param item
     */
    public void addItem(Item item) {
        synchronized (items) {
            items.add(item);
        }
    }

    /**
     * 获取会议项目
     * @return
     */
    public Iterator<Item> getItems() {
        synchronized (items) {
            // The unmodifiable wrapper makes remove on the returned iterator throw
            // UnsupportedOperationException, so addItem is the only way to change the list.
            return Collections.unmodifiableList(items).iterator();
        }
    }

    @Override
    public String getElementName() {
        return MayTalkPresence.ELEMENT;
    }

    @Override
    public String getNamespace() {
        return MayTalkPresence.NAMESPACE;
    }

    @Override
    public String toXML() {
        return null;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are placed in the Parcel.
        return 0;
    }

    public static class Item implements Serializable {
        /**
         * Keeping this value fixed lets Java serialization accept Items written earlier, as long
         * as the fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        // 添加成员验证的方法
        private String addMemberMethod;

        // 参加者的名称
        private String employeeName;
        // 定义参加者的身份
        private String role;
        // 会议的ID
        private String meetingId;
        // 参加者的ID
        private String employeeId;
        private String state;

        private String member;

        /**
         * 获取添加成员验证的方法
         * @return
         */
        public String getAddMemberMethod() {
            return addMemberMethod;
        }

        /**
         * 添加成员验证的方法
         * @param addMemberMethod
         */
        public void setAddMemberMethod(String addMemberMethod) {
            this.addMemberMethod = addMemberMethod;
        }

        /**
         * 获取参与者的会议角色
         * @return
         */
        public String getRole() {
            return role;
        }

        /**
         * 会议参与者的会议角色
         * @param role
         */
        public void setRole(String role) {
            this.role = role;
        }

        /**
         * 会议成员的ID
         * @return
         */
        public String getMeetingId() {
            return meetingId;
        }

        /**
         * 会议成员的ID
         * @param meetingId
         */
        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        /**
         * 参与者的ID
         * @return
         */
        public String getEmployeeId() {
            return employeeId;
        }

        /**
         * 参与者的ID
         * @param employeeId
         */
        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        /**
         * 参与者的姓名
         * @return
         */
        public String getEmployeeName() {
            return employeeName;
        }

        /**
         *  参与者的姓名
         * @param employeeName
         */
        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        /**
         * 会议成员的JID
         * @return
         */
        public String getMember() {
            return member;
        }

        /**
         * 会议成员的JID
         * @param member
         */
        public void setMember(String member) {
            this.member = member;
        }

        /**
         * 参加者静音状态
         * @return
         */
        public String getState() {
            return state;
        }

        /**
         * 参加者静音状态
         * @param state
         */
        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Android finds this public static field by name when unparcelling. createFromParcel delegates
     * to the private constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<MayTalkPresence> CREATOR = new Parcelable.Creator<MayTalkPresence>() {

        @Override
        public MayTalkPresence createFromParcel(Parcel source) {
            return new MayTalkPresence(source);
        }

        @Override
        public MayTalkPresence[] newArray(int size) {
            return new MayTalkPresence[size];
        }

    };
}
