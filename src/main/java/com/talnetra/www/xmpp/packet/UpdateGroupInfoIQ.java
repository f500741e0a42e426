/*
 * Builds an XMPP IQ asking the server to change a group's settings. The group's id, name, class,
 * description, post and member-adding method go out as attributes of one item element inside
 * updategroup, in the group namespace. All six values start empty, so unset ones are sent as empty
 * attributes rather than left out. In a Parcel the same six strings follow the base IQ data in a
 * fixed order.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 修改群信息IQ包
 */
public class UpdateGroupInfoIQ extends IQ {

    private static final String NAMESPACE = "http://im.teamchat.example/namespace/group";

    private String groupId = "";
    private String groupName = "";
    private String groupClass = "";
    private String groupDesc = "";
    private String groupPost = "";
    private String addMemberMethod = "";

    public UpdateGroupInfoIQ() {
    }

    @Override
    public String getChildElementXML() {
        // For id 7 and name Team with the rest unset, the child reads <updategroup
        // xmlns="..."><item groupid="7" groupname="Team" groupclass="" groupdesc="" grouppost=""
        // add_member_method=""/></updategroup>.
        StringBuilder buf = new StringBuilder();
        buf.append("<updategroup ");
        buf.append("xmlns=\"").append(NAMESPACE).append("\">");
        buf.append("<item ");
        buf.append("groupid=\"").append(groupId).append("\" ");
        // Name, description and post pass through escapeForXML, so free text such as A & B becomes
        // A &amp; B. Id, class and method are appended as given.
        buf.append("groupname=\"").append(StringUtils.escapeForXML(groupName)).append("\" ");
        buf.append("groupclass=\"").append(groupClass).append("\" ");
        buf.append("groupdesc=\"").append(StringUtils.escapeForXML(groupDesc)).append("\" ");
        buf.append("grouppost=\"").append(StringUtils.escapeForXML(groupPost)).append("\" ");
        buf.append("add_member_method=\"").append(addMemberMethod).append("\"/>");
        buf.append("</updategroup>");
        return buf.toString();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Reads the six strings in writeToParcel's order, after the base IQ fields. A null passed
        // to a setter and then parcelled comes back as null, not as the empty default.
        groupId = in.readString();
        groupName = in.readString();
        groupClass = in.readString();
        groupDesc = in.readString();
        groupPost = in.readString();
        addMemberMethod = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupClass);
        dest.writeString(groupDesc);
        dest.writeString(groupPost);
        dest.writeString(addMemberMethod);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupClass() {
        return groupClass;
    }

    public void setGroupClass(String groupClass) {
        this.groupClass = groupClass;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupPost() {
        return groupPost;
    }

    public void setGroupPost(String groupPost) {
        this.groupPost = groupPost;
    }

    public String getAddMemberMethod() {
        return addMemberMethod;
    }

    public void setAddMemberMethod(String addMemberMethod) {
        this.addMemberMethod = addMemberMethod;
    }

}
