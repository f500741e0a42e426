/*
 * Comment record that Gson fills from JSON and that can move as an Android Parcel or by Java
 * serialization. Most private fields take values from differently named JSON keys through
 * @SerializedName and are reached by getters and setters. The Parcel constructor and writeToParcel
 * move seventeen Strings in one order; the public fields are left out of the parcel.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnetra.app.vo.CommentInfo;

import java.io.Serializable;
import java.util.List;

public class CommentListFilterVo implements Parcelable, Serializable {
	/**
	 * Fixed version id, so Java deserialization accepts streams written by this class as long as
	 * the value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Gson reads the JSON key "score" into satisfactionIndex; renaming the field keeps the
	 * mapping, changing the annotation breaks it.
	 */
	@SerializedName("score")  private String satisfactionIndex;

	@SerializedName("ordeR_DETAIL_ID") private String orderDetailId;
	
	@SerializedName("order_id")  private String orderid;

	@SerializedName("sourcE_TYPE")
	private String sourceType;

	/**
	 * The JSON key temp_id lands in soureID; its getter and setter keep this spelling.
	 */
	@SerializedName("temp_id")  private String soureID;

	@SerializedName("iS_DELETED") private String isDeleted;
	
	@SerializedName("lasT_MODIFIED_USER") private String lastModifiedUser;
	
	@SerializedName("creatE_USER") private String createUser;

	@SerializedName("lasT_MODIFIED_DATE") private String lastModifiedDate;

	@SerializedName("create_time")
	private String createDate;

	/**
	 * type, userName and id carry no annotation, so under Gson's default naming they match JSON
	 * keys of the same name.
	 */
	private String type;
	
	private String userName;
	
	@SerializedName("info") private String content;

	@SerializedName("head_img")
	private String headPortrait;
	
	@SerializedName("nick_name")
	private String nickName;

	@SerializedName("user_id")
	private String userId;
	
	private String id;
	
	/**
	 * The public fields below are filled by Gson from keys matching their names and are never
	 * parceled, so they are null after unparceling.
	 */
	public String[] img_list;
	
	public List<CommentInfo> subs;
	/**标签*/
	public String product_size;
	public String product_color;
	
	
	/**
	 * Empty constructor; Gson uses a no-argument constructor when one exists, leaving unset fields
	 * null.
	 */
	public CommentListFilterVo() {

	}
	
	
	/**
	 * Reads seventeen Strings in the order writeToParcel wrote them, id first and
	 * satisfactionIndex last.
	 */
	CommentListFilterVo(Parcel source) {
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
		satisfactionIndex=source.readString();
	}
	
	@Override
	public int describeContents() {
		// Zero, since the parcel holds only Strings and no file descriptors.
		return 0;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getId() {
		return id;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public String getLastModifiedUser() {
		return lastModifiedUser;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrderDetailId() {
		return orderDetailId;
	}

	public String getOrderid() {
		return orderid;
	}

	/**
	 * Returns the raw "score" text; no numeric parsing happens here.
	 */
	public String getSatisfactionIndex() {
		return satisfactionIndex;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getSoureID() {
		return soureID;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setLastModifiedUser(String lastModifiedUser) {
		this.lastModifiedUser = lastModifiedUser;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setSatisfactionIndex(String satisfactionIndex) {
		this.satisfactionIndex = satisfactionIndex;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setSoureID(String soureID) {
		this.soureID = soureID;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel layout the Parcel constructor relies on.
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
		dest.writeString(satisfactionIndex);
	}
	/**
	 * Creator the Android framework finds by the name CREATOR; createFromParcel calls the
	 * package-private constructor.
	 */
	public static final Parcelable.Creator<CommentListFilterVo> CREATOR = new Parcelable.Creator<CommentListFilterVo>() {

		@Override
		public CommentListFilterVo createFromParcel(Parcel source) {
			return new CommentListFilterVo(source);
		}

		@Override
		public CommentListFilterVo[] newArray(int size) {
			return new CommentListFilterVo[size];
		}
	};

}
