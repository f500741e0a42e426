/*
 * A comment record passed as Serializable or Parcelable, with four private string fields and
 * getters only.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentFilter implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	private String content;
	private String createDate;
	private String headPortrait;
	private String nickName;

	/**
	 * No setters exist, so an instance built here keeps all four fields null; in this class values
	 * arrive only through the Parcel constructor or deserialization.
	 */
	public CommentFilter() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected CommentFilter(Parcel in) {
		content = in.readString();
		createDate = in.readString();
		headPortrait = in.readString();
		nickName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the same order the Parcel constructor reads; a mismatch would shift every
		// later string into the wrong field.
		dest.writeString(content);
		dest.writeString(createDate);
		dest.writeString(headPortrait);
		dest.writeString(nickName);
	}

	public static final Creator<CommentFilter> CREATOR = new Creator<CommentFilter>() {
		@Override
		public CommentFilter createFromParcel(Parcel in) {
			return new CommentFilter(in);
		}

		@Override
		public CommentFilter[] newArray(int size) {
			return new CommentFilter[size];
		}
	};

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getNickName() {
		return nickName;
	}
}
