/*
 * Message item that holds a photo's image URL, title, description and its comments.
 */
package com.talnetra.www.designer.bean;

import com.talnetra.www.designer.view.swipemenu.MessageItem;

import java.util.List;

public class NotificationInfo extends MessageItem{

	public String photoImgUrl;
	public List<PhotoCommentInfo> comments;
	public String photoTitle,photoDesc;
}
