/*
 * Extends Staff with a jid and an attention value, appends both after the Staff fields when
 * parcelled, and builds instances from JSON objects.
 */
package com.talnetra.www.model;

import android.os.Parcel;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.sns.Staff;

import org.json.JSONObject;

/**
 * 朋友信息
 * 
 */
public class FriendInfo extends Staff {
	private String jid;
	private String attention;

	public FriendInfo() {
	}

	public FriendInfo(String fafaJid) {
		this.setJid(fafaJid);
	}

	/**
	 * Staff's fields come first, then jid and attention, matching writeToParcel.
	 */
	public FriendInfo(Parcel source) {
		super(source);
		jid = source.readString();
		attention = source.readString();
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(jid);
		dest.writeString(attention);
	}
	/**
	 * Equality prefers the login account: if this object has one, the other's account must match
	 * even when the jids differ; otherwise the jids are compared. With neither set, an object
	 * equals only itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;
		if (!(o instanceof FriendInfo))
			return false;
		if (!Utils.stringIsNull(this.getLoginAccount())) {
			return this.getLoginAccount().equals(
					((FriendInfo) o).getLoginAccount());
		} else if(!Utils.stringIsNull(this.getJid())){
			return this.getJid().equals(((FriendInfo) o).getJid());
		}
		return false;
	}
	/**
	 * optString yields an empty string for a missing key, so absent fields become empty rather
	 * than null. The result is a FriendInfo, not a plain Staff.
	 */
	public static FriendInfo jsonToFriendInfo(JSONObject obj) {
		FriendInfo staff = new FriendInfo();
		staff.setLoginAccount(obj.optString("login_account"));
		staff.setNickName(obj.optString("nick_name"));
		staff.setEshortname(obj.optString("eshortname"));
		staff.setPhotoPath(obj.optString("photo_path"));
		staff.setPhotoPathBig(obj.optString("photo_path_big"));
		staff.setPhotoPathSmall(obj.optString("photo_path_small"));
		staff.setJid(obj.optString("jid"));
		staff.setAttention(obj.optString("attention"));
		staff.setOpenId(obj.optString("openid"));
		return staff;
	}

}
