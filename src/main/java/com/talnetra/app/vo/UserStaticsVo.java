/*
 * Holds a user's profile together with social counts (collocations, followings and followers),
 * contact data, level and the nested growth record. Gson maps JSON into it: fields with
 * @SerializedName use those keys, while email, emailConfirmed, id, isActive and securityStamp fall
 * back to Gson's default of matching the field name. Being Serializable, it can be written as a
 * whole with Java serialization, which requires the nested UserGrowthInfo to be Serializable too.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserStaticsVo implements Serializable {
	
	/**
	 * A fixed version id keeps serialized instances readable while the field set remains
	 * compatible.
	 */
	private static final long serialVersionUID = -5359012428387774310L;
	
	/**
	 * Count fields are primitive ints, so a key missing from the JSON leaves them at 0 rather than
	 * null.
	 */
	@SerializedName("collocationCount")
	private int collocationCount; //搭配数量
	
	@SerializedName("concernCount")
	private int concernCount;// 关注数
	
	@SerializedName("concernedCount")
	private  int concernedCount; //被关注数
	
	/**
	 * This field has no annotation, so Gson reads it from the key "email", the field name itself.
	 */
	private  String email; //邮箱
	
	private  String emailConfirmed;
	
	@SerializedName("gender")
	private  String gender;//性别
	
	@SerializedName("headPortrait")
	private  String headPortrait;	//头像
	
	/**
	 * Both id and userId exist: id maps from the key "id" by field name, userId from "userId".
	 */
	private  String id;
	
	private  String isActive; //是否激活
	
	@SerializedName("lastLoginDateUtc")
	private  String lastLoginDateUtc;
	
	@SerializedName("nickName")
	private  String nickName;
	
	@SerializedName("phoneNumber")
	private  String phoneNumber;
	
	/**
	 * Confirmation and activity flags such as this are kept as strings, not booleans, so reading
	 * them as yes or no requires interpreting the text.
	 */
	@SerializedName("phoneNumberConfirmed")
	private  String phoneNumberConfirmed; //是否确认
	private  String securityStamp;
	
	/**
	 * This nested object is parsed from its own JSON object and stays null when the key is absent,
	 * so check it before reading its fields.
	 */
	@SerializedName("userGrowthInfo")
	private  UserGrowthInfo userGrowthInfo;//成长信息
	
	@SerializedName("userId")
	private  String userId;//用户Id
	
	/**
	 * A plain int level, separate from the string levelType inside userGrowthInfo.
	 */
	@SerializedName("userLevel")
	private  int userLevel;
	
	@SerializedName("userName")
	private  String userName;//用户名
	
	@SerializedName("userSignature")
	private  String userSignature;	//用户签名

	public int getCollocationCount() {
		return collocationCount;
	}

	public int getConcernCount() {
		return concernCount;
	}

	public int getConcernedCount() {
		return concernedCount;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailConfirmed() {
		return emailConfirmed;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getId() {
		return id;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getLastLoginDateUtc() {
		return lastLoginDateUtc;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneNumberConfirmed() {
		return phoneNumberConfirmed;
	}

	public String getSecurityStamp() {
		return securityStamp;
	}

	public UserGrowthInfo getUserGrowthInfo() {
		return userGrowthInfo;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserSignature() {
		return userSignature;
	}

	public void setCollocationCount(int collocationCount) {
		this.collocationCount = collocationCount;
	}

	public void setConcernCount(int concernCount) {
		this.concernCount = concernCount;
	}

	public void setConcernedCount(int concernedCount) {
		this.concernedCount = concernedCount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailConfirmed(String emailConfirmed) {
		this.emailConfirmed = emailConfirmed;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setLastLoginDateUtc(String lastLoginDateUtc) {
		this.lastLoginDateUtc = lastLoginDateUtc;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneNumberConfirmed(String phoneNumberConfirmed) {
		this.phoneNumberConfirmed = phoneNumberConfirmed;
	}

	public void setSecurityStamp(String securityStamp) {
		this.securityStamp = securityStamp;
	}

	public void setUserGrowthInfo(UserGrowthInfo userGrowthInfo) {
		this.userGrowthInfo = userGrowthInfo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}
	

}
