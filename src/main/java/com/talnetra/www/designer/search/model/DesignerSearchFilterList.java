/*
 * Holds one row of the designer search results as a Serializable bean with getters and setters
 * only. Identity, display text and counts are stored exactly as set, and nothing here derives one
 * value from another. The follow flag is an ordinary mutable field, so a screen can change it
 * after the user follows or unfollows without the row being rebuilt.
 */
package com.talnetra.www.designer.search.model;

import java.io.Serializable;

/**
 * 搜索设计师结果的一行：头像、昵称、等级、粉丝数、关注数、搭配数、签名，和当前用户是否已关注。
 */
public class DesignerSearchFilterList implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Two name fields are kept, userName and nickName, and nothing here chooses which one to show.
	 */
	private String userId;
	private String userName;
	private String nickName;
	private String headPortrait;
	/**
	 * Text, unlike the int counts, so it is shown as received and never compared as a number here.
	 */
	private String grade;
	/**
	 * The three counts are primitive ints and read 0 until set.
	 */
	private int fansCount;
	private int concernsCount;
	private int designCount;
	/**
	 * Null until set; nothing here checks it.
	 */
	private String userSignature;
	/**
	 * Reads false until set; the bean accessors make the property name concerned.
	 */
	private boolean concerned;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getConcernsCount() {
		return concernsCount;
	}

	public void setConcernsCount(int concernsCount) {
		this.concernsCount = concernsCount;
	}

	public int getDesignCount() {
		return designCount;
	}

	public void setDesignCount(int designCount) {
		this.designCount = designCount;
	}

	public String getUserSignature() {
		return userSignature;
	}

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}

	public boolean isConcerned() {
		return concerned;
	}

	public void setConcerned(boolean concerned) {
		this.concerned = concerned;
	}
}
