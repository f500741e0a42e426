/*
 * Holds the error text shared by the cloud-store replies; reply types such as
 * CommitAppointmentResponse extend it, so a parsed reply carries both text fields alongside its
 * own.
 */
package com.talnetra.www.designer.cloudstores.bean.response;

import java.io.Serializable;

/**
 * 云店接口应答的公共部分：出错时的提示。
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * CloudFittingFactory reads the failure text from the raw JSON's message key, not from this
	 * field.
	 */
	private String message;
	private String errMessage;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}
}
