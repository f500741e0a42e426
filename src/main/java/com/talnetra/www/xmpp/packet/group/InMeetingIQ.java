/*
 * Builds the IQ that asks which meeting the current user is in. It sends the stored group ID as
 * the groupid attribute of an empty inmeeting element and carries that ID through a Parcel after
 * the base IQ state.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/**
 * 查询自己所在的会议IQ
 */
public class InMeetingIQ extends IQ {

    public static final String ELEMENT = "inmeeting";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.groupId);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Must stay after super.readFromParcel, mirroring the order writeToParcel uses; otherwise
        // the group ID would be read from the base fields' bytes.
        this.groupId = in.readString();
    }

    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' ", InMeetingIQ.ELEMENT, InMeetingIQ.NAMESPACE));
        sb.append(String.format("groupid='%s'  />", groupId));
        return sb.toString();
    }
}
