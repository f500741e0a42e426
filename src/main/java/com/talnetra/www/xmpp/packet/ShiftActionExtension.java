/*
 * Carries a chatshift action as an XMPP packet extension that can also travel between Android
 * components in a Parcel. Callers set the action, nickname and chat target through the setters.
 * toXML writes them as one empty chatshift element in the employee namespace. writeToParcel and
 * the Parcel constructor copy the same three strings in a fixed order.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class ShiftActionExtension implements PacketExtension, Parcelable {

    /**
     * 元素名字
     */
    public static final String ELEMENT = "chatshift";
    /**
     * 名空间
     */
    public static final String NAMESPACE = "http://im.teamchat.example/namespace/employee";

    /**
     * Android reads this static field to rebuild instances from a Parcel. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ShiftActionExtension> CREATOR = new Creator<ShiftActionExtension>() {
        @Override
        public ShiftActionExtension createFromParcel(Parcel source) {
            return new ShiftActionExtension(source);
        }

        @Override
        public ShiftActionExtension[] newArray(int size) {
            return new ShiftActionExtension[size];
        }
    };

    private String action;
    private String nickName;
    private String chatTo;

    /**
     * Reads the strings in the order writeToParcel writes them: action, nickname, then chat
     * target. Changing one order without the other puts values into the wrong fields.
     */
    public ShiftActionExtension(Parcel in) {
        action = in.readString();
        nickName = in.readString();
        chatTo = in.readString();
    }

    public ShiftActionExtension() {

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
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        // The action is always written, and a null action prints as the text null. A null nickname
        // or chat target drops that attribute. Only the nickname is escaped, so A&B becomes
        // A&amp;B. For action x and nickname Bob the result is <chatshift xmlns='...' action='x'
        // nickname='Bob'  ></chatshift>.
        sb.append(String.format("<%s xmlns='%s' action='%s' ", ELEMENT, NAMESPACE, action));
        if (nickName != null)
            sb.append(String.format("nickname='%s' ", StringUtils.escapeForXML(nickName)));
        if (chatTo != null)
            sb.append(String.format("chatto='%s' ", chatTo));
        sb.append(String.format(" ></%s>", ELEMENT));
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(nickName);
        dest.writeString(chatTo);
    }

}
