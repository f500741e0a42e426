/*
 * Holds the four strings of an invitation reply (accept, groupId, employeeId, employName) and lets
 * it cross process boundaries as a Parcelable. The private Parcel constructor, reached through
 * CREATOR, reads the strings in the same order writeToParcel writes them.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 群邀请回复: whether an invited member accepted (accept "0" is a refusal); read only, as toXML gives null.
 */
public class FeedBackInviteExtension implements PacketExtension, Parcelable {
    public static final String ELEMENT = "feedbackinvite";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    private String accept;
    private String groupId;
    private String employeeId;
    private String employName;

    public FeedBackInviteExtension() {
    }

    /**
     * Must read in writeToParcel's order, accept then groupId, employeeId and employName, because
     * parcel strings carry no names.
     */
    private FeedBackInviteExtension(Parcel in) {
        accept = in.readString();
        groupId = in.readString();
        employeeId = in.readString();
        employName = in.readString();
    }

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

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

    public String getEmployName() {
        return employName;
    }

    public void setEmployName(String employName) {
        this.employName = employName;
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

    /**
     * 0 says the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accept);
        dest.writeString(groupId);
        dest.writeString(employeeId);
        dest.writeString(employName);
    }

    /**
     * Android finds this CREATOR by name when unparcelling; createFromParcel delegates to the
     * private constructor so the read order lives in one place.
     */
    public static final Parcelable.Creator<FeedBackInviteExtension> CREATOR = new Parcelable.Creator<FeedBackInviteExtension>() {
        @Override
        public FeedBackInviteExtension createFromParcel(Parcel in) {
            return new FeedBackInviteExtension(in);
        }

        @Override
        public FeedBackInviteExtension[] newArray(int size) {
            return new FeedBackInviteExtension[size];
        }
    };
}
