/*
 * Holds one comment: the avatar URL, name, time and comment text.
 */
package com.talnetra.www.designer.bean;

public class PhotoCommentInfo{
	public String avatarUrl,name,time,comment;

}
