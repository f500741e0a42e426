/*
 * Represents one follow record (who follows whom, its type and time) together with the followed
 * user's profile, counts and collocation list. Gson fills it from the keys named in the
 * SerializedName tags, and the list takes its field name as the key. It moves by Java
 * serialization or as a Parcel, where the order of the 13 strings, the list and the isConcerned
 * flag is fixed on both sides. Equality and hashing look only at id, so lists and hash-based
 * collections treat records with the same id as one. The expanded flag is local display state that
 * starts false.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserConcernFilter implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	@SerializedName("id")
	private String id;
	/**
	 * 用户ID
	 */
	@SerializedName("userId")
	private String userId;
	/**
	 * 关注对象ID
	 */
	@SerializedName("concernId")
	private String concernId;
	/**
	 * 关注类型
	 */
	@SerializedName("concernType")
	private String concernType;
	/**
	 * 关注时间
	 */
	@SerializedName("concernTime")
	private String concernTime;
	/**
	 * 搭配集合
	 */
	private List<WxCollocationSetFilter> collocationList = new ArrayList<WxCollocationSetFilter>();
	/**
	 * 被关注用户数量
	 */
	@SerializedName("concernedCount")
	private String concernedCount;
	@SerializedName("lastLoginDateUtc")
	private String lastLoginDateUtc;
	/**
	 * 昵称
	 */
	@SerializedName("nickName")
	private String nickName;
	/**
	 * 	用户级别
	 */
	@SerializedName("userLevel")
	private String userLevel;
	/**
	 * 性别
	 */
	@SerializedName("gender")
	private String gender;
	/**
	 * 用户名
	 */
	@SerializedName("userName")
	private String userName;
	/**
	 * 用户头像
	 */
	@SerializedName("headPortrait")
	private String headPortrait;
	/**
	 * 关注数量
	 */
	@SerializedName("concernCount")
	private String concernCount;
	/**
	 * 是否关注
	 */
	@SerializedName("isConcerned")
	private boolean isConcerned;

	/**
	 * Starts false and changes only through setExpanded, or through Gson if the JSON has an
	 * expanded key.
	 */
	private boolean expanded = false;

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public UserConcernFilter() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the 13 strings, the collocation list and isConcerned in the same order writeToParcel
	 * writes them; expanded is not parceled and arrives as false.
	 */
	public UserConcernFilter(Parcel source) {
		id = source.readString();
		userId = source.readString();
		concernId = source.readString();
		concernType = source.readString();
		concernTime = source.readString();
		concernedCount = source.readString();
		lastLoginDateUtc = source.readString();
		nickName = source.readString();
		userLevel = source.readString();
		gender = source.readString();
		userName = source.readString();
		headPortrait = source.readString();
		concernCount = source.readString();
		// readList appends into the list created by the field initializer, which is why that list
		// must exist before this line runs.
		source.readList(collocationList, WxCollocationSetFilter.class
				.getClassLoader());
		// The flag was written as 1 or 0; any non-zero int reads as true.
		isConcerned = source.readInt() != 0;
	}

	/**
	 * expanded is skipped here, so a parceled copy always shows as collapsed; Java serialization
	 * keeps it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(concernId);
		dest.writeString(concernType);
		dest.writeString(concernTime);
		dest.writeString(concernedCount);
		dest.writeString(lastLoginDateUtc);
		dest.writeString(nickName);
		dest.writeString(userLevel);
		dest.writeString(gender);
		dest.writeString(userName);
		dest.writeString(headPortrait);
		dest.writeString(concernCount);
		dest.writeList(collocationList);
		dest.writeInt(isConcerned ? 1 : 0);
	}

	/**
	 * Equality depends on id alone, so two objects with a null id are equal, and so are objects
	 * whose other fields differ. hashCode is based on id as well, so equal objects hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Uses instanceof, so a subclass instance with the same id also compares equal.
		if (o == null || !(o instanceof UserConcernFilter)) {
			return false;
		}

		String otherId = ((UserConcernFilter) o).getId();
		// Null-safe id match: null and null give true, "a1" and "a1" give true, null and "a1" give
		// false.
		if (otherId == null ? id == null : otherId.equals(id)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, in line with equals treating every pair of null ids as equal.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Android reads this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<UserConcernFilter> CREATOR = new Creator<UserConcernFilter>() {
		@Override
		public UserConcernFilter[] newArray(int size) {
			return new UserConcernFilter[size];
		}

		@Override
		public UserConcernFilter createFromParcel(Parcel source) {
			return new UserConcernFilter(source);
		}
	};

	public String getId() {
		return id;
	}

	/**
	 * Changing id changes equals and hashCode, so it must not change while the object sits in a
	 * HashSet or serves as a HashMap key.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConcernId() {
		return concernId;
	}

	public void setConcernId(String concernId) {
		this.concernId = concernId;
	}

	public String getConcernType() {
		return concernType;
	}

	public void setConcernType(String concernType) {
		this.concernType = concernType;
	}

	public String getConcernTime() {
		return concernTime;
	}

	public void setConcernTime(String concernTime) {
		this.concernTime = concernTime;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this object and in any
	 * later parcel.
	 */
	public List<WxCollocationSetFilter> getCollocationList() {
		return collocationList;
	}

	/**
	 * Stores the caller's list without copying, so later changes the caller makes to it appear
	 * here.
	 */
	public void setCollocationList(
			List<WxCollocationSetFilter> collocationList) {
		this.collocationList = collocationList;
	}

	public String getConcernedCount() {
		return concernedCount;
	}

	public void setConcernedCount(String concernedCount) {
		this.concernedCount = concernedCount;
	}

	public String getLastLoginDateUtc() {
		return lastLoginDateUtc;
	}

	public void setLastLoginDateUtc(String lastLoginDateUtc) {
		this.lastLoginDateUtc = lastLoginDateUtc;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getConcernCount() {
		return concernCount;
	}

	public void setConcernCount(String concernCount) {
		this.concernCount = concernCount;
	}

	/**
	 * The field, getter and JSON key are all named isConcerned; the setter drops the is prefix.
	 */
	public boolean isConcerned() {
		return isConcerned;
	}

	public void setConcerned(boolean isConcerned) {
		this.isConcerned = isConcerned;
	}
	
	

}
