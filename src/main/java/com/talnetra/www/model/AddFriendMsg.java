package com.talnetra.www.model;

/**
 * 添加好友记录: someone the user asked to be friends with, and when.
 */
public class AddFriendMsg {
	private String bareid;
	private String name;
	private long date;

	public String getBareid() {
		return bareid;
	}

	public void setBareid(String bareid) {
		this.bareid = bareid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
