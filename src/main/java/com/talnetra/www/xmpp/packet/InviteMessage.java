/*
 * IQ that also acts as a packet extension, carrying data for a feedbackinvite element: group id,
 * name and class, a member id, an accept value and two names. getChildElementXML builds that
 * element in the group namespace from groupId, appMemberId, accpt and, when set, nickName. The
 * other fields travel only through the parcel and accessors. Parcel read and write keep one field
 * order after the superclass state.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import com.talnetra.www.common.Utils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class InviteMessage extends IQ implements PacketExtension {

    private String groupId;
    private String groupName;
    private String appMemberId;
    private String accpt;
    private String groupclass;
    private String employeeName;
    private String nickName;

    /**
     * Order must mirror writeToParcel exactly, after the superclass's own data.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        groupId = in.readString();
        groupName = in.readString();
        appMemberId = in.readString();
        accpt = in.readString();
        groupclass = in.readString();
        employeeName = in.readString();
        nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(appMemberId);
        dest.writeString(accpt);
        dest.writeString(groupclass);
        dest.writeString(employeeName);
        dest.writeString(nickName);
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getGroupClass() {
        return groupclass;
    }

    public void setGroupClass(String groupclass) {
        this.groupclass = groupclass;
    }

    public void setAppMemberId(String appMemberId) {
        this.appMemberId = appMemberId;
    }

    public String getAppMemberId() {
        return appMemberId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAccpt(String accpt) {
        this.accpt = accpt;
    }

    public String getAccpt() {
        return accpt;
    }

    /**
     * Example: groupId "g1", appMemberId "e2", accpt "1" and an empty nickName give
     * <feedbackinvite xmlns='…' groupid='g1' employeeid='e2' accept='1'></feedbackinvite>.
     * Attribute values are appended unescaped, and a null field appears as the text null.
     */
    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<feedbackinvite ").append("xmlns='").append(getNamespace()).append("' ");
        buf.append("groupid='").append(groupId).append("' ").append("employeeid='").append(appMemberId).append("' ").append("accept='").append(accpt).append("'>");
        // Only the nickname is escaped, and it is emitted as an employeename child only when
        // present.
        if (!Utils.stringIsNull(nickName)) {
            buf.append("<employeename>").append(StringUtils.escapeForXML(nickName)).append("</employeename>");
        }
        buf.append("</feedbackinvite>");
        return buf.toString();
    }

    @Override
    public String getElementName() {
        return "invitegroupmember";
    }

    /**
     * Same namespace as InviteGroupMemberIQ and InvitePresence; getChildElementXML reads it
     * through this method.
     */
    @Override
    public String getNamespace() {
        return "http://im.fafacn.com/namespace/group";
    }
}
