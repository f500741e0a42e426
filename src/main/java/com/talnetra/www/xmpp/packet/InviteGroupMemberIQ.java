/*
 * IQ whose child is an invitegroupmember element in the group namespace, with groupid and
 * employeeid attributes taken from its two fields, which also travel through parcelling after the
 * superclass state.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class InviteGroupMemberIQ extends IQ {

    private static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    private String groupId;
    private String employeeId;

    /**
     * Both fields start as empty strings, so an unset field yields an empty attribute rather than
     * the text null.
     */
    public InviteGroupMemberIQ() {
        this.groupId = "";
        this.employeeId = "";
    }

    /**
     * Field values are inserted verbatim, without XML escaping.
     */
    @Override
    public String getChildElementXML() {

        StringBuilder buf = new StringBuilder();
        buf.append("<invitegroupmember ");
        buf.append("xmlns=\"").append(NAMESPACE).append("\" ");
        buf.append("groupid=\"").append(this.groupId).append("\" ");
        buf.append("employeeid=\"").append(this.employeeId).append("\">");
        buf.append("</invitegroupmember>");

        return buf.toString();
    }

    /**
     * Superclass data first, then groupId and employeeId, matching writeToParcel.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.groupId = in.readString();
        this.employeeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.groupId);
        dest.writeString(this.employeeId);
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
}
