/*
 * Describes a planned get-together: title, date, duration, place, description, conversation id and
 * a list of TogetherStaff participants, all parcelled for Android. The add and remove methods
 * change the participant list in place, and removal finds a participant by staffId alone through
 * TogetherStaff.equals. writeToParcel writes the list between the description and convId, and the
 * Parcel constructor reads it back at that same position.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Together implements Parcelable{
	private String title;
	private String willDate;
	private String willDur;
	private String willAddr;
	private String togetherDesc;
	
	/**
	 * Copy-on-write, so iteration works on a snapshot and never throws
	 * ConcurrentModificationException; each add or remove copies the backing array.
	 */
	private List<TogetherStaff> togetherStaffs = new CopyOnWriteArrayList<TogetherStaff>();
	
	private String convId;
	
	
	
	public String getConvId() {
		return convId;
	}

	public void setConvId(String convId) {
		this.convId = convId;
	}

	public Together(){
		
	}
	
	public Together(Parcel source){
		title = source.readString();
		willDate = source.readString();
		willDur = source.readString();
		willAddr = source.readString();
		togetherDesc = source.readString();
		// readArrayList returns a plain ArrayList, so it is copied into a copy-on-write list.
		// The class loader is passed so the TogetherStaff elements can be resolved.
		togetherStaffs =  new CopyOnWriteArrayList<TogetherStaff>(source.readArrayList(TogetherStaff.class.getClassLoader()));
		convId = source.readString();
	}
	
	// parcelable interface
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(willDate);
		dest.writeString(willDur);
		dest.writeString(willAddr);
		dest.writeString(togetherDesc);
		// writeList writes each participant through its own writeToParcel, so TogetherStaff's
		// field order is part of this format too.
		dest.writeList(togetherStaffs);
		dest.writeString(convId);
	}


	public static final Parcelable.Creator<Together> CREATOR = new Parcelable.Creator<Together>() {

		@Override
		public Together[] newArray(int size) {
			return new Together[size];
		}

		@Override
		public Together createFromParcel(Parcel source) {
			return new Together(source);
		}
	};
	

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWillDate() {
		return willDate;
	}

	public void setWillDate(String willDate) {
		this.willDate = willDate;
	}

	public String getWillDur() {
		return willDur;
	}

	public void setWillDur(String willDur) {
		this.willDur = willDur;
	}

	public String getWillAddr() {
		return willAddr;
	}

	public void setWillAddr(String willAddr) {
		this.willAddr = willAddr;
	}

	public String getTogetherDesc() {
		return togetherDesc;
	}

	public void setTogetherDesc(String togetherDesc) {
		this.togetherDesc = togetherDesc;
	}
	/**
	 * Returns the live list, not a copy, so a caller's changes show up in this object.
	 */
	public List<TogetherStaff> getTogetherStaffs() {
		return togetherStaffs;
	}

	public void addTogetherStaff(TogetherStaff ts) {
		togetherStaffs.add(ts);
	}
	public void addTogetherStaffs(List<TogetherStaff> ts){
		togetherStaffs.addAll(ts);
	}
	public void removeTogetherStaff(String staffId){
		// The probe carries only staffId, and TogetherStaff.equals compares staffId alone, so this
		// removes the first participant with that id; a null staffId matches nothing.
		togetherStaffs.remove(new TogetherStaff(staffId));
	}
}
