/*
 * Builds the IQ that applies for speaking rights in a meeting. The caller sets the group ID,
 * getChildElementXML renders it as a single empty applytalk element, and the Parcel methods carry
 * that ID after the base IQ fields.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

/**
 * 申请会议权限IQ
 */
public class ApplyTalkIQ extends IQ {

    public static final String ELEMENT = "applytalk";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    private String groupId;

    /**
     * 会议id
     * @return
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 会议id
     * @param groupId
     */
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
        // Opens the tag with the group namespace. For example, groupId "g7" ends as groupid='g7'
        // />, and a null ID prints as groupid='null' because String.format writes null as text.
        sb.append(String.format("<%s xmlns='%s' ", ApplyTalkIQ.ELEMENT, ApplyTalkIQ.NAMESPACE));
        sb.append(String.format("groupid='%s'  />", groupId));
        return sb.toString();
    }
}
