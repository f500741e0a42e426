/*
 * Holds one comment record parsed by Gson from JSON and lets it move between Android components
 * through Java serialization or as a Parcel. Gson fills the private fields directly, using the
 * @SerializedName key where one is given and the field name otherwise. The getters and setters
 * read and write those same fields. Parceling is symmetric: writeToParcel emits sixteen strings
 * followed by one int, and the private Parcel constructor, reached through CREATOR, reads them
 * back in that exact order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentListFilter implements Serializable,Parcelable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Android looks up this creator by its exact public static name when unmarshalling, so the
	 * name and modifiers must stay as they are; createFromParcel hands the Parcel to the private
	 * constructor.
	 */
	public static final Parcelable.Creator<CommentListFilter> CREATOR = new Parcelable.Creator<CommentListFilter>() {
		public CommentListFilter[] newArray(int size) {
			return new CommentListFilter[size];
		}

		public CommentListFilter createFromParcel(Parcel source) {
			return new CommentListFilter(source);
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * No-argument constructor, so Gson or a caller can create an empty instance and fill it
	 * through setters.
	 */
	public CommentListFilter() {
		
	}
	
	/**
	 * A Parcel has no field names, so each read takes whatever value sits at that position; every
	 * read must match the write at the same position in writeToParcel. Moving or adding a field on
	 * only one side shifts every later value, and the final readInt would then consume string
	 * data.
	 */
	private CommentListFilter(Parcel source){
		id=source.readString();
		userId=source.readString();
		nickName=source.readString();
		headPortrait=source.readString();
		content=source.readString();
		userName=source.readString();
		type=source.readString();
		createDate=source.readString();
		lastModifiedDate=source.readString();
		createUser=source.readString();
		lastModifiedUser=source.readString();
		isDeleted=source.readString();
		soureID=source.readString();
		sourceType=source.readString();
		orderDetailId=source.readString();
		orderid=source.readString();
		satisfactionIndex=source.readInt();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(nickName);
		dest.writeString(headPortrait);
		dest.writeString(content);
		dest.writeString(userName);
		dest.writeString(type);
		dest.writeString(createDate);
		dest.writeString(lastModifiedDate);
		dest.writeString(createUser);
		dest.writeString(lastModifiedUser);
		dest.writeString(isDeleted);
		dest.writeString(soureID);
		dest.writeString(sourceType);
		dest.writeString(orderDetailId);
		dest.writeString(orderid);
		dest.writeInt(satisfactionIndex);
	}
	
	private String id;

	private String userId;

	private String nickName;

	private String headPortrait;

	private String content;

	private String userName;

	private String type;
	
	/**
	 * The mixed-case keys on these fields must match the incoming JSON keys exactly; the Java
	 * field can be renamed freely as long as the annotation stays.
	 */
	@SerializedName("creatE_DATE")
	private String createDate;
	
	@SerializedName("lasT_MODIFIED_DATE")
	private String lastModifiedDate;
	
	@SerializedName("creatE_USER")
	private String createUser;
	
	@SerializedName("lasT_MODIFIED_USER")
	private String lastModifiedUser;
	
	@SerializedName("iS_DELETED")
	private String isDeleted;
	
	@SerializedName("sourcE_ID")
	private String soureID;
	
	@SerializedName("sourcE_TYPE")
	private String sourceType;
	
	/**
	 * 订单详细ID
	 */
	@SerializedName("ordeR_DETAIL_ID")
	private String orderDetailId;
	
	/**
	 * Has no annotation, so Gson matches it by the field name "orderid" unless the Gson instance
	 * uses another naming policy.
	 */
	private String orderid;
	
	/**
	 * A primitive int, so a missing JSON key leaves it at 0, and it is parcelled with writeInt
	 * rather than writeString.
	 */
	@SerializedName("satisfactioN_INDEX")
	private int satisfactionIndex;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public int getSatisfactionIndex() {
		return satisfactionIndex;
	}

	public void setSatisfactionIndex(int satisfactionIndex) {
		this.satisfactionIndex = satisfactionIndex;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getLastModifiedUser() {
		return lastModifiedUser;
	}

	public void setLastModifiedUser(String lastModifiedUser) {
		this.lastModifiedUser = lastModifiedUser;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getSoureID() {
		return soureID;
	}

	public void setSoureID(String soureID) {
		this.soureID = soureID;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getOrderDetailId() {
		return orderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
}
