/*
 * Extension data for a group member: a group id, an employee id and whether the member is added or
 * deleted. It is Parcelable through CREATOR, which rebuilds an instance with the parcel
 * constructor. The type is written by enum name, so a null type round-trips as null.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

public class InvitePresence implements PacketExtension, Parcelable {

    /**
     * Parcels store the constant's name(), so renaming a constant breaks reading data written
     * under the old name.
     */
    public enum PresenceType {
        Add,
        Delete,
    };

    private String groupId;
    private String employeeid;
    private InvitePresence.PresenceType pType;

    public static final Creator<InvitePresence> CREATOR = new Creator<InvitePresence>() {
        @Override
        public InvitePresence createFromParcel(Parcel in) {
            return new InvitePresence(in);
        }

        @Override
        public InvitePresence[] newArray(int size) {
            return new InvitePresence[size];
        }
    };

    public InvitePresence(Parcel in){
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.groupId = in.readString();
        this.employeeid = in.readString();
        // valueOf throws IllegalArgumentException for any name other than Add or Delete; a null
        // string stays null.
        String t = in.readString();
        this.pType = t == null ? null : InvitePresence.PresenceType.valueOf(t);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.employeeid);
        dest.writeString(this.pType == null ? null : this.pType.name());
    }

    /**
     * For building an instance in code; all fields stay null until set.
     */
    public InvitePresence() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets the add or delete type returned by getPresenceType.
     */
    public void setState(InvitePresence.PresenceType pType) {
        this.pType = pType;
    }

    public String getGroupId() {
        return groupId;
    }

    public InvitePresence.PresenceType getPresenceType() {
        return pType;
    }

    @Override
    public String getElementName() {
        return "groupmember";
    }

    @Override
    public String getNamespace() {
        return "http://im.fafacn.com/namespace/group";
    }

    @Override
    public String toXML() {
        return null;
    }

}
