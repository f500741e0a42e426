/*
 * Holds one message's nine fields, all as strings. The send date and the read state are also kept
 * as text, so no date parsing or boolean conversion happens here. The class offers setters only,
 * and nothing shown reads the fields back.
 */
package com.talnetra.www.model.sns;

/**
 * 即时消息: one message as SnsUtil.getMessage reads it from the server's JSON.
 */
public class Message {

    // 消息编号
    private String msgId;
    // 发送者
    private String sender;
    // 发送者名称
    private String senderNickname;
    // 发送者头像
    private String senderPhoto;
    // 接受者
    private String recver;
    // 发送日期
    private String sendDate;
    // 标题
    private String title;
    // 内容
    private String content;
    // 是否已阅读
    private String isRead;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public void setRecver(String recver) {
        this.recver = recver;
    }

    /**
     * Stored exactly as given, with no parsing or check of its format.
     */
    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Kept as the JSON text it came from. Any conversion to a boolean is left to whoever reads it.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
