/*
 * Carries a shared item through a Parcel as eight values in one fixed order: type, id, code,
 * shareUserId, title, shareContent, url, selectPos. writeToParcel and CREATOR must keep that order
 * in step, because a Parcel has no field names. Any reordering shifts every later value into the
 * wrong field.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享给好友、群的商品或搭配：以 JSON 放进聊天消息的 bizdata，点开时按 type 打开搭配（2）或商品详情。
 */
public class ImShareInfo implements Parcelable {
	/** 2：搭配；其他：商品 */
	private int type;
	/** 搭配ID */
	private String id;
	/** 商品编码 */
	private String code;
	/** 分享人 */
	private String shareUserId;
	private String title;
	private String shareContent;
	private String url;
	/** 商品详情里选中的图片位置 */
	private int selectPos;

	public static final Parcelable.Creator<ImShareInfo> CREATOR = new Parcelable.Creator<ImShareInfo>() {
		@Override
		public ImShareInfo createFromParcel(Parcel source) {
			// CREATOR fills the fields directly on a fresh instance and bypasses the setters.
			ImShareInfo info = new ImShareInfo();
			info.type = source.readInt();
			info.id = source.readString();
			info.code = source.readString();
			info.shareUserId = source.readString();
			info.title = source.readString();
			info.shareContent = source.readString();
			info.url = source.readString();
			// selectPos is read last because writeToParcel writes it last.
			info.selectPos = source.readInt();
			return info;
		}

		@Override
		public ImShareInfo[] newArray(int size) {
			return new ImShareInfo[size];
		}
	};

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShareUserId() {
		return shareUserId;
	}

	public void setShareUserId(String shareUserId) {
		this.shareUserId = shareUserId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type and selectPos are ints that stay 0 when never set. An unset type is therefore 0,
		// and by the rule on the type field any value other than 2 means a product. Null strings
		// pass through writeString and readString unchanged.
		dest.writeInt(type);
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(shareUserId);
		dest.writeString(title);
		dest.writeString(shareContent);
		dest.writeString(url);
		dest.writeInt(selectPos);
	}
}
