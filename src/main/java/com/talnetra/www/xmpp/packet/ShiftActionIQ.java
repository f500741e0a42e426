/*
 * Sends a chatshift request as the child of an XMPP IQ, with the same element, namespace and
 * attributes as the chatshift packet extension. In a Parcel the base IQ fields come first,
 * followed by action, nickname and chat target. readFromParcel must consume them in that same
 * order after super.readFromParcel.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class ShiftActionIQ extends IQ {

    /**
     * 元素名字
     */
    public static final String ELEMENT = "chatshift";
    /**
     * 名空间
     */
    public static final String NAMESPACE = "http://im.teamchat.example/namespace/employee";

    private String action;
    private String nickName;
    private String chatTo;

    public ShiftActionIQ() {

    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        action = in.readString();
        nickName = in.readString();
        chatTo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(action);
        dest.writeString(nickName);
        dest.writeString(chatTo);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    @Override
    public String getChildElementXML() {
        // The action is always emitted, and a null nickname or chat target leaves its attribute
        // out. Only the nickname is XML-escaped. For action x and chat target bob the child is
        // <chatshift xmlns='...' action='x' chatto='bob'  ></chatshift>.
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' action='%s' ", ELEMENT, NAMESPACE, action));
        if (nickName != null)
            sb.append(String.format("nickname='%s' ", StringUtils.escapeForXML(nickName)));
        if (chatTo != null)
            sb.append(String.format("chatto='%s' ", chatTo));
        sb.append(String.format(" ></%s>", ELEMENT));
        return sb.toString();
    }
}
