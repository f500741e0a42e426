/*
 * A chat video message: the BaseMessage fields plus the video's length text, its file id, and
 * strings listing the received and failed attachments.
 */
package com.talnetra.www.model.immessage;

import com.talnetra.www.common.Utils;

public class VideoMessage extends BaseMessage {
	private String time; //视屏时间
	private String fileId; //视屏id
	private String successAttachs; //成功接收的文件
	private String errorAttachs; //接收失败的文件
	
	/**
	 * Passes its single argument to the one-argument BaseMessage constructor.
	 */
	public VideoMessage(String msgId) {
		super(msgId);
	}

	/**
	 * Sets the base fields and both attachment strings. time and fileId are left for their
	 * setters.
	 */
	public VideoMessage(String msgId, String msgBareId, String from,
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
	 * @param fileId the fileId to set
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Replaces any value Utils.stringIsNull flags with an empty string, as getErrorAttachs also
	 * does.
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
}
