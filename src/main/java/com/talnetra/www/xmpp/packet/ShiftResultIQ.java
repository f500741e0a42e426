/*
 * Carries the answer to a chatshift request as the child of an XMPP IQ: a chatshiftresult element
 * with a result attribute plus an optional nickname and chat target. Parcel round-trips write the
 * base IQ data first, then result, nickname and chat target. That order differs from the request
 * IQ, where action comes first.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class ShiftResultIQ extends IQ {

    /**
     * 元素名字
     */
    public static final String ELEMENT = "chatshiftresult";
    /**
     * 名空间
     */
    public static final String NAMESPACE = "http://im.teamchat.example/namespace/employee";

    private String nickName;
    private String chatTo;
    private String result;

    public ShiftResultIQ() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(result);
        dest.writeString(nickName);
        dest.writeString(chatTo);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        result = in.readString();
        nickName = in.readString();
        chatTo = in.readString();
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        // The result attribute is always emitted and the nickname is escaped. A null nickname or
        // chat target drops that attribute, giving for example <chatshiftresult xmlns='...'
        // result='ok'  ></chatshiftresult>.
        sb.append(String.format("<%s xmlns='%s' result='%s' ", ELEMENT, NAMESPACE, result));
        if (nickName != null)
            sb.append(String.format("nickname='%s' ", StringUtils.escapeForXML(nickName)));
        if (chatTo != null)
            sb.append(String.format("chatto='%s' ", chatTo));
        sb.append(String.format(" ></%s>", ELEMENT));
        return sb.toString();
    }

}
