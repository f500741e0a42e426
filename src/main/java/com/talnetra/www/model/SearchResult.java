/*
 * A search hit that a list filters and deduplicates through its object methods. toString joins
 * title, login account and mobile with spaces, so a text filter over toString matches on any of
 * the three. equals and hashCode use id alone. The hit crosses a Parcel as six strings, written
 * and read in the same order.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索结果: a contact or colleague found by a search: JID (id), account, phone, photo, name (title)
 * and the line shown under it. Searched by its name, account and phone; the same JID is the same
 * result.
 */
public class SearchResult implements Parcelable {
	private String id;
	private String loginAccount;
	private String mobile;
	private String photoPath;
	private String title;
	private String content;

	public SearchResult() {
	}

	public SearchResult(String id) {
		this.id = id;
	}

	/**
	 * Called only by CREATOR. The read order must match writeToParcel field for field.
	 */
	private SearchResult(Parcel in) {
		id = in.readString();
		loginAccount = in.readString();
		mobile = in.readString();
		photoPath = in.readString();
		title = in.readString();
		content = in.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// Null parts become empty strings, but both spaces stay. For example, title "abc",
		// loginAccount null and mobile "123" give "abc  123" with two spaces.
		return (title == null ? "" : title) + " " + (loginAccount == null ? "" : loginAccount) + " "
				+ (mobile == null ? "" : mobile);
	}

	@Override
	public boolean equals(Object o) {
		// Only two results whose ids are non-null and equal compare equal. Title, account and the
		// other fields play no part.
		return o instanceof SearchResult && id != null && id.equals(((SearchResult) o).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which matches the id-only rule of equals.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(loginAccount);
		dest.writeString(mobile);
		dest.writeString(photoPath);
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
		@Override
		public SearchResult createFromParcel(Parcel in) {
			return new SearchResult(in);
		}

		@Override
		public SearchResult[] newArray(int size) {
			return new SearchResult[size];
		}
	};
}
