/*
 * Read-only record of an operation's document id, time and opinion text; with no setters, its
 * fields are filled by deserialization, not by callers.
 */
package com.talnetra.app.vo.order;

import java.io.Serializable;

/**
 * 一条操作记录
 */
public class OperationInfoFilterVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String docId;
	private String operTime;
	private String opinion;

	public String getDocId() {
		return docId;
	}

	public String getOperTime() {
		return operTime;
	}

	public String getOpinion() {
		return opinion;
	}
}
