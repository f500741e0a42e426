/*
 * Holds one shopping guide's public statistics as a Serializable bean with getters and setters
 * only; nothing here counts or updates the numbers. The field names begin with a capital letter
 * while the accessors use normal bean names, so code that reads or writes fields by their names
 * sees the capitalised form.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

/**
 * 云店导购（搭配师）一人的统计：等级、搭配数、粉丝数，和当前用户是否已关注（isAttant: 0 未关注，1 已关注）。
 */
public class UserStatisticsFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	private String UserId;
	private String NickName;
	private String HeadPortrait;
	/**
	 * Level and counts are primitive ints and read 0 until set.
	 */
	private int UserLevel;
	private int CollocationCount;
	private int ConcernedCount;
	/**
	 * An int flag rather than a boolean, so values other than 0 and 1 can be stored and it is up
	 * to callers how to read them.
	 */
	private int IsAttant;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String NickName) {
		this.NickName = NickName;
	}

	public String getHeadPortrait() {
		return HeadPortrait;
	}

	public void setHeadPortrait(String HeadPortrait) {
		this.HeadPortrait = HeadPortrait;
	}

	public int getUserLevel() {
		return UserLevel;
	}

	public void setUserLevel(int UserLevel) {
		this.UserLevel = UserLevel;
	}

	public int getCollocationCount() {
		return CollocationCount;
	}

	public void setCollocationCount(int CollocationCount) {
		this.CollocationCount = CollocationCount;
	}

	public int getConcernedCount() {
		return ConcernedCount;
	}

	public void setConcernedCount(int ConcernedCount) {
		this.ConcernedCount = ConcernedCount;
	}

	public int getIsAttant() {
		return IsAttant;
	}

	public void setIsAttant(int IsAttant) {
		this.IsAttant = IsAttant;
	}
}
