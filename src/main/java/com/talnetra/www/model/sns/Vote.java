/*
 * Holds a poll: title, vote totals, multi-choice and voted flags as strings, closing date,
 * conversation id and an optional list of VoteOption. The option list starts null and is created
 * on the first addVoteOptions call. It travels through the Parcel between finishDate and isVoted,
 * so writeToParcel and the Parcel constructor must keep the same order of strings, longs and the
 * list.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Vote implements Parcelable{
	private String title;
	private long voteAllNum;
	private String isMulti;
	private String finishDate;
	private ArrayList<VoteOption> voteOptions;
	private String isVoted;
	private long voteUserNum;
	
	private String convId;
	
	
	
	public String getConvId() {
		return convId;
	}

	public void setConvId(String convId) {
		this.convId = convId;
	}

	public Vote(){
		
	}
	public Vote(Parcel source){
		title = source.readString();
		voteAllNum = source.readLong();
		isMulti = source.readString();
		finishDate = source.readString();
		// A list written as null by writeList comes back as null here, keeping the unset state
		// across the transfer.
		voteOptions = source.readArrayList(VoteOption.class.getClassLoader());
		isVoted = source.readString();
		voteUserNum = source.readLong();
		convId = source.readString();
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getVoteAllNum() {
		return voteAllNum;
	}

	public void setVoteAllNum(long voteAllNum) {
		this.voteAllNum = voteAllNum;
	}

	public String getIsMulti() {
		return isMulti;
	}

	public void setIsMulti(String isMulti) {
		this.isMulti = isMulti;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	/**
	 * Returns the stored list itself, which is null when no options were set or added.
	 */
	public ArrayList<VoteOption> getVoteOptions() {
		return voteOptions;
	}

	public void setVoteOptions(ArrayList<VoteOption> voteOptions) {
		this.voteOptions = voteOptions;
	}
	public void addVoteOptions(VoteOption vo) {
		// Creates the list on first use, so options can be added to a Vote made with the
		// no-argument constructor.
		if(voteOptions == null)
			voteOptions = new ArrayList<VoteOption>();
		voteOptions.add(vo);
	}
	
	

	public String getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(String isVoted) {
		this.isVoted = isVoted;
	}
	
	

	public long getVoteUserNum() {
		return voteUserNum;
	}

	public void setVoteUserNum(long voteUserNum) {
		this.voteUserNum = voteUserNum;
	}

	// parcelable interface
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeLong(voteAllNum);
		dest.writeString(isMulti);
		dest.writeString(finishDate);
		// Each VoteOption is written through its own writeToParcel, so its field order is part of
		// this format as well.
		dest.writeList(voteOptions);
		dest.writeString(isVoted);
		dest.writeLong(voteUserNum);
		dest.writeString(convId);
	}


	public static final Parcelable.Creator<Vote> CREATOR = new Parcelable.Creator<Vote>() {

		@Override
		public Vote[] newArray(int size) {
			return new Vote[size];
		}

		@Override
		public Vote createFromParcel(Parcel source) {
			return new Vote(source);
		}
	};
}
