/*
 * Carries the content of one share action: link, title, description, images and identifiers, plus
 * the chosen ShareTarget. Callers fill it through the setters, and it can cross component
 * boundaries as a Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order. Only the seven strings and type go through the parcel, so bitmap, imageList,
 * collectObject and shareMode come back null after a round trip.
 */
package com.talnetra.app.vo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.app.order.ShareTarget;

import java.util.ArrayList;

public class ShareVo implements Parcelable {

	private String url;		//链接
	private String titleName;	//标题
	private String description;			//描述
	private ArrayList<String> 	imageList;	//图片路径
	private Bitmap bitmap;	//图片
	private String resouceId;
	private String userId;
	private String designerId;
	private String proCollId;
	private String collectObject;
	private ShareTarget shareMode;//分享途径
	private int type;

	public ShareVo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: url, titleName, description,
	 * resouceId, userId, designerId, proCollId, then type. A mismatch shifts every later value.
	 */
	public ShareVo(Parcel in) {
		url = in.readString();
		titleName = in.readString();
		description = in.readString();
		resouceId = in.readString();
		userId = in.readString();
		designerId = in.readString();
		proCollId = in.readString();
		type = in.readInt();
	}


	/**
	 * Lets the platform rebuild instances from a parcel by delegating to the Parcel constructor.
	 */
	public static final Creator<ShareVo> CREATOR = new Creator<ShareVo>() {

		@Override
		public ShareVo createFromParcel(Parcel source) {
			return new ShareVo(source);
		}

		@Override
		public ShareVo[] newArray(int size) {
			return new ShareVo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getCollectObject() {
		return collectObject;
	}

	/**
	 * Returns an empty string instead of null, so callers may use the result directly; for example
	 * after setDescription(null) it yields "".
	 */
	public String getDescription() {
		return description == null? "" : description;
	}

	public String getDesignerId() {
		return designerId;
	}

	public ArrayList<String> getImageList() {
		return imageList;
	}

	public String getProCollId() {
		return proCollId;
	}

	public String getResouceId() {
		return resouceId;
	}

	public ShareTarget getShareMode() {
		return shareMode;
	}

	/**
	 * Follows the same null-to-empty rule as getDescription.
	 */
	public String getTitleName() {
		return titleName == null ? "" : titleName;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return userId;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setCollectObject(String collectObject) {
		this.collectObject = collectObject;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}

	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}

	public void setProCollId(String proCollId) {
		this.proCollId = proCollId;
	}

	public void setResouceId(String resouceId) {
		this.resouceId = resouceId;
	}

	public void setShareMode(ShareTarget shareMode) {
		this.shareMode = shareMode;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Writes the values the Parcel constructor reads, in the same sequence. Adding a field means
	 * adding it at the matching position in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(titleName);
		dest.writeString(description);
		dest.writeString(resouceId);
		dest.writeString(userId);
		dest.writeString(designerId);
		dest.writeString(proCollId);
		dest.writeInt(type);
	}

}
