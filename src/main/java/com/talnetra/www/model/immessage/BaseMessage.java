package com.talnetra.www.model.immessage;

/**
 * One part of a chat message as a chat list shows it: text here, picture, voice, video or share in
 * the subclasses. ImMessage.genBaseMessages cuts a message into its parts, each with the message's
 * id, sender and time.
 */
public class BaseMessage {
	private String guid; // 所属消息的唯一标识
	private String msgBareId; // 会话对象的JID
	private String from; // 消息来源
	private String fromName;
	private long msgTime;
	private String self;
	private String flag;
	private String msgText;

	/**
	 * Leaves every other field null and msgTime at 0 until the setters fill them.
	 */
	public BaseMessage(String guid) {
		this.guid = guid;
	}

	/**
	 * msgText is not among the arguments; set it with setMsgText.
	 */
	public BaseMessage(String guid, String msgBareId, String from, String fromName, long msgTime, String self,
			String flag) {
		this.guid = guid;
		this.msgBareId = msgBareId;
		this.from = from;
		this.fromName = fromName;
		this.msgTime = msgTime;
		this.self = self;
		this.flag = flag;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getMsgBareId() {
		return msgBareId;
	}

	public void setMsgBareId(String msgBareId) {
		this.msgBareId = msgBareId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public String getSelf() {
		return self;
	}

	public void setSelf(String self) {
		this.self = self;
	}

	/**
	 * Whether the user sent it ("1"), as the chat screens read getSelf.
	 */
	public boolean isSelf() {
		// Compares as a string, so a null self, or any value but "1", reads as not sent by the
		// user.
		return "1".equals(self);
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
}
