/*
 * Chat message value passed between Android components as a Parcelable, holding strings for
 * sender, receiver, group, text, status flags and extras, plus a date. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order, with the date stored as epoch
 * milliseconds. equals compares guid only, and ComparatorChatMessage orders messages by date.
 * setMsgDate replaces null with the current time.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

public class ChatMessage implements Parcelable {

    private String userId;//客户端编号
    private String chatBare;// 最近会话Bare，单聊则是好友jid，群聊是群聊房间jid，群作业jid
    private String from;// 发送者id
    private String fromName;// 发送者name
    private String to;// 接收者id
    private String groupId; // 群id
    private String msgText;//消息内容
    private String disMsgText;//显示的在view的内容

    private String flag; //群聊标识状态  默认 0;, 1 群聊, 2  系统消息
    private String extend;//扩展字段
    private String guid;
    private String selfSend;
    /**
     * The no-argument constructor leaves this null, so setMsgDate must run before writeToParcel or
     * ComparatorChatMessage, because both call getTime on it.
     */
    private Date msgDate;

    public ChatMessage() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setSelfSend(String value) {
        this.selfSend = value;
    }

    public String getSelfSend() {
        return selfSend;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getDisMsgText() {
        return disMsgText;
    }

    public void setDisMsgText(String disMsgText) {
        this.disMsgText = disMsgText;
    }

    public Date getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(Date msgDate) {
        // A null date stamps the message with the time of this call.
        if (msgDate == null) {
            this.msgDate = new Date();
        } else {
            this.msgDate = msgDate;
        }
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getChatBare() {
        return chatBare;
    }

    public void setChatBare(String chatBare) {
        this.chatBare = chatBare;
    }

    /**
     * Message states are coded as the strings "0" to "5" rather than as ints.
     */
    public final static String TYPE_READ = "0";//已读消息
    public final static String TYPE_UNREAD = "1";//未读
    public final static String TYPE_OFFLINE = "2";//离线
    public final static String TYPE_BACKGROUND = "3";//后台
    public final static String TYPE_SENDING = "4";//发送中
    public final static String TYPE_SENDFAILURE = "5";//发送失败

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof ChatMessage) {
            ChatMessage chatMsg = (ChatMessage) obj;
            // Equality depends only on guid; a message with null guid equals no other message.
            // hashCode is not overridden, so equal messages can land in different hash buckets.
            return guid != null && guid.equals(chatMsg.getGuid());
        }
        return false;
    }

    public static class ComparatorChatMessage implements Comparator<ChatMessage> {

        @Override
        public int compare(ChatMessage object1, ChatMessage object2) {
            long l = object1.getMsgDate().getTime();
            long l2 = object2.getMsgDate().getTime();
            // Uses explicit comparisons instead of subtraction, so widely separated times cannot
            // overflow. For example, 1000 and 2000 give -1, which sorts earliest first.
            return l < l2 ? -1 : l == l2 ? 0 : 1;
        }
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; a new field has to
        // be added at the same position in both.
        dest.writeString(userId);
        dest.writeString(chatBare);
        dest.writeString(from);
        dest.writeString(fromName);
        dest.writeString(to);
        dest.writeString(groupId);
        dest.writeString(msgText);
        dest.writeString(disMsgText);
        dest.writeString(flag);
        dest.writeString(extend);
        dest.writeString(guid);
        dest.writeString(selfSend);
        // Writes the date as epoch milliseconds, so msgDate must be non-null here.
        dest.writeLong(msgDate.getTime());
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The rebuilt date is always
     * non-null.
     */
    public ChatMessage(Parcel source) {
        this.userId = source.readString();
        this.chatBare = source.readString();
        this.from = source.readString();
        this.fromName = source.readString();
        this.to = source.readString();
        this.groupId = source.readString();
        this.msgText = source.readString();
        this.disMsgText = source.readString();
        this.flag = source.readString();
        this.extend = source.readString();
        this.guid = source.readString();
        this.selfSend = source.readString();
        this.msgDate = new Date(source.readLong());
    }

    /**
     * Parcelable types need a public static CREATOR field so Parcel can rebuild instances and
     * arrays of this class.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }

        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }
    };
}
