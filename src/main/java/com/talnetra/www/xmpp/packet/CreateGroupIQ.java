/*
 * Builds a group-creation request. The setters fill five fields, and getChildElementXML writes
 * them as attributes of one item element inside creategroup. The parcel methods carry the same
 * five fields across processes in a fixed order.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 创建群IQ包：服务器以 groupinfo（GroupChatItems）回复新建的群。
 */
public class CreateGroupIQ extends IQ {

    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    /**
     * Each field starts as an empty string, so one that is never set is still written, as an empty
     * attribute such as groupdesc="".
     */
    private String groupName = "";
    private String groupClass = "";
    private String groupDesc = "";
    private String groupPost = "";
    private String addMemberMethod = "";

    public CreateGroupIQ() {
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<creategroup ");
        buf.append("xmlns=\"").append(NAMESPACE).append("\">");
        buf.append("<item ");
        // Values are escaped for XML, so a name A&B goes out as groupname="A&amp;B".
        buf.append("groupname=\"").append(StringUtils.escapeForXML(groupName)).append("\" ");
        buf.append("groupclass=\"").append(StringUtils.escapeForXML(groupClass)).append("\" ");
        buf.append("groupdesc=\"").append(StringUtils.escapeForXML(groupDesc)).append("\" ");
        buf.append("grouppost=\"").append(StringUtils.escapeForXML(groupPost)).append("\" ");
        buf.append("add_member_method=\"").append(addMemberMethod).append("\"/>");
        buf.append("</creategroup>");
        return buf.toString();
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads the IQ's own fields first, then the five strings in the same order writeToParcel
        // writes them; changing one order without the other swaps values.
        super.readFromParcel(in);
        groupName = in.readString();
        groupClass = in.readString();
        groupDesc = in.readString();
        groupPost = in.readString();
        addMemberMethod = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(groupName);
        dest.writeString(groupClass);
        dest.writeString(groupDesc);
        dest.writeString(groupPost);
        dest.writeString(addMemberMethod);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupClass(String groupClass) {
        this.groupClass = groupClass;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupPost(String groupPost) {
        this.groupPost = groupPost;
    }

    public void setAddMemberMethod(String addMemberMethod) {
        this.addMemberMethod = addMemberMethod;
    }
}
