/*
 * Gathers what one share needs (source ids, texts, image addresses, a ready Bitmap and the WeChat
 * target) and carries it through a Parcel. writeToParcel and CREATOR move eleven values in one
 * order: type, resouceId, designerId, proCollId, userId, titleName, description, url, imageList,
 * bitmap, shareMode. The values use four encodings: an int, plain strings, a string list, a
 * Parcelable and a Serializable. Each read must use the method that matches its write and sit at
 * the same position, or the stream goes out of step.
 */
package com.talnetra.www.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.extension.mb2c.manager.WXManager;

import java.util.ArrayList;

/**
 * 一次分享（搭配、商品）的内容：来源（type、resouceId，商品另有设计师与搭配ID）、分享人、标题、描述、
 * 链接、图片地址和分享图。ShareManager 以它登记分享、取分享地址，分享对话框与 QQ、微博分享读它。
 */
public class Share implements Parcelable {
	/** 1：商品；2：搭配 */
	private int type;
	private String resouceId;
	private String designerId;
	private String proCollId;
	private String userId;
	private String titleName;
	private String description;
	private String url;
	/**
	 * May be null. writeStringList and createStringArrayList carry a null list back as null.
	 */
	private ArrayList<String> imageList;
	/**
	 * writeParcelable puts the whole bitmap into the Parcel, so its pixel size counts toward the
	 * size of whatever Intent or Bundle carries this Share.
	 */
	private Bitmap bitmap;
	/** 微信分享的去处：好友或朋友圈 */
	private WXManager.ShareMode shareMode;

	public static final Parcelable.Creator<Share> CREATOR = new Parcelable.Creator<Share>() {
		@Override
		public Share createFromParcel(Parcel source) {
			Share share = new Share();
			share.type = source.readInt();
			share.resouceId = source.readString();
			share.designerId = source.readString();
			share.proCollId = source.readString();
			share.userId = source.readString();
			share.titleName = source.readString();
			share.description = source.readString();
			share.url = source.readString();
			share.imageList = source.createStringArrayList();
			// readParcelable needs a class loader to rebuild the object, and Bitmap's own loader
			// is given. A bitmap written as null comes back as null.
			share.bitmap = source.readParcelable(Bitmap.class.getClassLoader());
			// The cast holds because writeToParcel wrote shareMode with writeSerializable. A null
			// shareMode reads back as null.
			share.shareMode = (WXManager.ShareMode) source.readSerializable();
			return share;
		}

		@Override
		public Share[] newArray(int size) {
			return new Share[size];
		}
	};

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getResouceId() {
		return resouceId;
	}

	public void setResouceId(String resouceId) {
		this.resouceId = resouceId;
	}

	public String getDesignerId() {
		return designerId;
	}

	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}

	public String getProCollId() {
		return proCollId;
	}

	public void setProCollId(String proCollId) {
		this.proCollId = proCollId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ArrayList<String> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public WXManager.ShareMode getShareMode() {
		return shareMode;
	}

	public void setShareMode(WXManager.ShareMode shareMode) {
		this.shareMode = shareMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(resouceId);
		dest.writeString(designerId);
		dest.writeString(proCollId);
		dest.writeString(userId);
		dest.writeString(titleName);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeStringList(imageList);
		dest.writeParcelable(bitmap, flags);
		// Written last, to match the last read in CREATOR.
		dest.writeSerializable(shareMode);
	}
}
