/*
 * Carries the counters for one resource, keyed by sourceID: comment, browse, favorite and share
 * counts. All are kept as strings exactly as Gson reads them, from keys that match the field
 * names. The object moves by Java serialization or as a Parcel, where the constructor reads the
 * five strings in the order writeToParcel writes them.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatisticsFilter implements Serializable, Parcelable{
	
	private static final long serialVersionUID = 6363071840230967289L;
	/**
	 * 资源的ID
	 */
	@SerializedName("sourceID")
	private String sourceID;
	/**
	 * 评论数量
	 */
	@SerializedName("commentCount")
	private String commentCount;
	/**
	 * 浏览量数量
	 */
	@SerializedName("browserCount")
	private String browserCount;
	/**
	 * 收藏的数量
	 */
	@SerializedName("favoritCount")
	private String favoritCount;
	/**
	 * 分享的数量
	 */
	@SerializedName("sharedCount")
	private String sharedCount;
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public StatisticsFilter() {
		
	}
	
	/**
	 * Reads in the order sourceID, commentCount, browserCount, favoritCount, sharedCount, matching
	 * writeToParcel; a null written there comes back as null.
	 */
	public StatisticsFilter(Parcel source) {
		sourceID = source.readString();
		commentCount = source.readString();
		browserCount = source.readString();
		favoritCount = source.readString();
		sharedCount = source.readString();
	}
	
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sourceID);
		dest.writeString(commentCount);
		dest.writeString(browserCount);
		dest.writeString(favoritCount);
		dest.writeString(sharedCount);
	}
	/**
	 * Android reads this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<StatisticsFilter> CREATOR = new Parcelable.Creator<StatisticsFilter>() {
		@Override
		public StatisticsFilter[] newArray(int size) {
			return new StatisticsFilter[size];
		}
		@Override
		public StatisticsFilter createFromParcel(Parcel source) {
			return new StatisticsFilter(source);
		}
	};
	/**
	 * The counts are never parsed here. A key missing from the JSON leaves its field null, so
	 * callers converting to numbers must handle null.
	 */
	public String getSourceID() {
		return sourceID;
	}
	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}
	public String getBrowserCount() {
		return browserCount;
	}
	public void setBrowserCount(String browserCount) {
		this.browserCount = browserCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getFavoritCount() {
		return favoritCount;
	}
	public void setFavoritCount(String favoritCount) {
		this.favoritCount = favoritCount;
	}
	public String getSharedCount() {
		return sharedCount;
	}
	public void setSharedCount(String sharedCount) {
		this.sharedCount = sharedCount;
	}
	

}
