/*
 * A chat picture message: the BaseMessage fields plus the picture's file id and two strings
 * recording which attachments arrived and which failed.
 */
package com.talnetra.www.model.immessage;

import com.talnetra.www.common.Utils;

public class PictureMessage extends BaseMessage {
	private String fileId; //图片id
	private String successAttachs; //成功接收的文件
	private String errorAttachs; //接收失败的文件
	
	public PictureMessage(String msgBareId){
		super(msgBareId);
	}

	/**
	 * Fills the base fields and both attachment strings. fileId stays unset until setFileId is
	 * called.
	 */
	public PictureMessage(String msgId, String msgBareId, String from,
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
	 * Returns an empty string in place of any value Utils.stringIsNull flags, so callers get ""
	 * rather than that value. getErrorAttachs does the same for the failed list.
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
