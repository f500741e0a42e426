/*
 * Holds a source ID and four counters for comments, browses, shares and favourites, all as ints.
 * The object can be serialized or parceled. writeToParcel and the Parcel constructor share one
 * order (sourceID, commentCount, browserCount, sharedCount, favoritCount), and CREATOR routes the
 * framework to that constructor.
 */
package com.talnetra.www.designer.cloudstores.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StatisticsFilter implements Parcelable,Serializable {

    private static final long serialVersionUID = 1L;
    private int sourceID;
    private int commentCount;
    private int browserCount;
    private int sharedCount;
    private int favoritCount;

    public int getSourceID() {
        return sourceID;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getBrowserCount() {
        return browserCount;
    }

    public void setBrowserCount(int browserCount) {
        this.browserCount = browserCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public int getFavoritCount() {
        return favoritCount;
    }

    public void setFavoritCount(int favoritCount) {
        this.favoritCount = favoritCount;
    }
    
    /**
     * Empty constructor, so every counter starts at 0 until it is set.
     */
    public StatisticsFilter() {
    	
    }

    /**
     * Reads five ints by position. Because every field is an int, a mismatched order would raise
     * no error and would quietly put one count into another field, for example shares into
     * browses.
     */
    public StatisticsFilter(Parcel source) {
        sourceID = source.readInt();
        commentCount = source.readInt();
        browserCount = source.readInt();
        sharedCount = source.readInt();
        favoritCount = source.readInt();
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceID);
        dest.writeInt(commentCount);
        dest.writeInt(browserCount);
        dest.writeInt(sharedCount);
        dest.writeInt(favoritCount);
    }
    
    
    public static final Parcelable.Creator<StatisticsFilter> CREATOR = new Creator<StatisticsFilter>() {
        
        @Override
        public StatisticsFilter[] newArray(int size) {
            return new StatisticsFilter[size];
        }
        
        @Override
        public StatisticsFilter createFromParcel(Parcel source) {
            return new StatisticsFilter(source);
        }
    };
}
