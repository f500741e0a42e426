/*
 * Holds one refund progress entry as three public strings. It carries them through a Parcel in one
 * fixed order: content, state, type name.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RefundStateInfoVo implements Parcelable, Serializable {

	public String progress_content;
	// 状态

	public String progress_state;

	public String progress_type_name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(progress_content);
		dest.writeString(progress_state);
		dest.writeString(progress_type_name);
	}

	/**
	 * Protected access still lets RefundStateInfoVoCreator in this package call it; it must read
	 * the three strings in the order writeToParcel wrote them.
	 */
	protected RefundStateInfoVo(Parcel in) {
		progress_content = in.readString();
		progress_state = in.readString();
		progress_type_name = in.readString();
	}

	public RefundStateInfoVo() {

	}

	public static final Parcelable.Creator<RefundStateInfoVo> CREATOR = new RefundStateInfoVoCreator();
}
