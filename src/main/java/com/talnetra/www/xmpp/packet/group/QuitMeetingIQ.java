/*
 * Builds the IQ that tells the server a user is leaving a meeting. It renders the stored group ID
 * as the groupid attribute of an empty quitmeeting element and carries that ID through a Parcel
 * after the base IQ state.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/**
 * 用户退出会议IQ
 */
public class QuitMeetingIQ extends IQ {

    public static final String ELEMENT = "quitmeeting";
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
        this.groupId = in.readString();
    }

    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' ", QuitMeetingIQ.ELEMENT, QuitMeetingIQ.NAMESPACE));
        sb.append(String.format("groupid='%s'  />", groupId));
        // A null group ID comes out as groupid='null', since String.format prints null as text.
        return sb.toString();
    }
}
