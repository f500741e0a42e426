/*
 * Holds one poll choice (its id, text, vote count and conversation id) and parcels them for
 * Android. writeToParcel and the Parcel constructor must agree on the order string, string, long,
 * string, since Vote embeds these objects in its own Parcel.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteOption implements Parcelable{
	private String optionId;
	private String optionDesc;
	private long voteNum;
	
	private String convId;
	
	
	
	public String getConvId() {
		return convId;
	}

	public void setConvId(String convId) {
		this.convId = convId;
	}

	public VoteOption(){
		
	}
	
	/**
	 * Reads a long third, matching writeLong in writeToParcel; reading it as a string would shift
	 * convId and every later field of the enclosing Vote.
	 */
	public VoteOption(Parcel source){
		optionId = source.readString();
		optionDesc = source.readString();
		voteNum = source.readLong();
		convId= source.readString();
	}
	
	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOptionDesc() {
		return optionDesc;
	}

	public void setOptionDesc(String optionDesc) {
		this.optionDesc = optionDesc;
	}

	public long getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(long voteNum) {
		this.voteNum = voteNum;
	}

	// parcelable interface
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(optionId);
		dest.writeString(optionDesc);
		dest.writeLong(voteNum);
		dest.writeString(convId);
	}


	public static final Parcelable.Creator<VoteOption> CREATOR = new Parcelable.Creator<VoteOption>() {

		@Override
		public VoteOption[] newArray(int size) {
			return new VoteOption[size];
		}

		@Override
		public VoteOption createFromParcel(Parcel source) {
			return new VoteOption(source);
		}
	};
}
