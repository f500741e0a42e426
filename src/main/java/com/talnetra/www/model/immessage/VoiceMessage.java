/*
 * A chat voice message: the BaseMessage fields plus the clip's length text, its file id, and
 * strings listing the received and failed attachments.
 */
package com.talnetra.www.model.immessage;

import com.talnetra.www.common.Utils;

public class VoiceMessage extends BaseMessage {
	private String time; //语音时间
	private String fileId; //语音id
	private String successAttachs; //成功接收的文件
	private String errorAttachs; //接收失败的文件
	
	/**
	 * Forwards its argument to the one-argument BaseMessage constructor.
	 */
	public VoiceMessage(String msgId){
		super(msgId);
	}

	/**
	 * Sets the base fields and both attachment strings. time and fileId must be set afterwards.
	 */
	public VoiceMessage(String msgId, String msgBareId, String from,
						  String fromName, long msgTime, String self, String flag,
						  String successAttachs, String errorAttachs) {
		super(msgId, msgBareId, from, fromName, msgTime, self, flag);
		this.successAttachs = successAttachs;
		this.errorAttachs = errorAttachs;
	}

	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * @param fileId
	 *            the fileId to set
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * Both attachment getters replace any value Utils.stringIsNull flags with an empty string
	 * instead of returning it.
	 */
	public String getSuccessAttachs() {
		return Utils.stringIsNull(successAttachs) ? "" : successAttachs;
	}

	public void setSuccessAttachs(String attachs) {
		this.successAttachs = attachs;
	}

	public String getErrorAttachs() {
		return Utils.stringIsNull(errorAttachs) ? "" : errorAttachs;
	}

	public void setErrorAttachs(String errorAttachs) {
		this.errorAttachs = errorAttachs;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
