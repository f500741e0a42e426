/*
 * Carries one list entry as strings (id, icon, title, subtitle, two counts and a raw json string)
 * that can be shown through IListItem and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step, and equality rests on the id alone.
 */
package com.talnetra.www.model.myapp;

import android.os.Parcel;
import android.os.Parcelable;

public class ListUrlItem implements Parcelable,IListItem{

	private String id;
	private String icon;
	private String title;
	private String subtitle;
	/**
	 * The counts are kept as strings, so no number parsing happens in this class.
	 */
	private String commentNum;
	private String copyNum;
	private String json;	
	public ListUrlItem(){}
	public ListUrlItem(String id){
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is id, icon, title, subtitle, json, copyNum, commentNum; the Parcel
		// constructor reads in exactly this order, so adding or moving a field means changing
		// both.
		dest.writeString(id);
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(subtitle);		
		dest.writeString(json);
		dest.writeString(copyNum);
		dest.writeString(commentNum);
	}
	
	public ListUrlItem(Parcel source) {		
		id = source.readString();
		icon = source.readString();
		title = source.readString();
		subtitle = source.readString();
		json = source.readString();
		copyNum = source.readString();
		commentNum = source.readString();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<ListUrlItem> CREATOR = new Creator<ListUrlItem>() {
		@Override
		public ListUrlItem[] newArray(int size) {
			return new ListUrlItem[size];
		}
		@Override
		public ListUrlItem createFromParcel(Parcel source) {			
			return new ListUrlItem(source);
		}
	};
	@Override
	public String getItemIcon() {
		return getIcon();
	}
	@Override
	public String getItemName() {
		return getTitle();
	}
	@Override
	public String getSubTitle() {
		return getSubtitle();
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getCopyNum() {
		return copyNum;
	}
	public void setCopyNum(String copyNum) {
		this.copyNum = copyNum;
	}
	
	@Override
	public boolean equals(Object o) {
		// Two items are equal when the other item's id equals this one's; icon, title and every
		// other field are ignored.
		if(o == this){
			return true;
		}else{
			if(o != null && o instanceof ListUrlItem){
				return ((ListUrlItem)o).getId().equals(id);
			}else{
				return false;
			}
		}
	}
	
}
