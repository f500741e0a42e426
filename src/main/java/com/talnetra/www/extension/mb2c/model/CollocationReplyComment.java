/*
 * Serializable holder pairing one user's public info with the list of WxCollocationComment replies
 * tied to it; the accessors do no checks, so either field may be null.
 */
package com.talnetra.www.extension.mb2c.model;

import java.io.Serializable;
import java.util.List;

public class CollocationReplyComment implements Serializable {

	private static final long serialVersionUID = -2188077381607451082L;
	public UserPublicEntity getUserPublicInfo() {
		return userPublicInfo;
	}

	public void setUserPublicInfo(UserPublicEntity userPublicInfo) {
		this.userPublicInfo = userPublicInfo;
	}

	public List<WxCollocationComment> getCommentReplyList() {
		return commentReplyList;
	}

	public void setCommentReplyList(
			List<WxCollocationComment> commentReplyList) {
		this.commentReplyList = commentReplyList;
	}
	private UserPublicEntity userPublicInfo;
	private List<WxCollocationComment> commentReplyList;

}
