/*
 * Holds one selected-collocation card: id, share and favorite counts as strings, picture url,
 * avatar url, a nested StoreInfo and a favorite flag. As a Parcelable, it writes and reads the
 * five strings and then the StoreInfo in the same order. isFavorite is not part of the parcel, so
 * an instance rebuilt from a parcel always starts with false.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 *Description：精选搭配
 */
public class SelectedCollocationFilter implements Serializable, Parcelable {
    /**
     * A fixed serialization id; changing it makes Java serialization reject instances written with
     * the old value.
     */
    private static final long serialVersionUID = 2078080573231788467L;
    public static final Parcelable.Creator<SelectedCollocationFilter> CREATOR = new Creator<SelectedCollocationFilter>() {
        @Override
        public SelectedCollocationFilter[] newArray(int size) {
            return new SelectedCollocationFilter[size];
        }

        @Override
        public SelectedCollocationFilter createFromParcel(Parcel source) {
            return new SelectedCollocationFilter(source);
        }
    };
    private String id;
    private String sharedCount;
    private String favoritCount;
    private String pictureUrl;
    private String headPortrait;
    /**
     * Written with writeParcelable, so StoreInfo must itself be Parcelable. A null store is
     * written as null.
     */
    private StoreInfo storeInfo;
    /**
     * Kept only in memory: it is not written to the parcel and defaults to false after
     * unparcelling.
     */
    private boolean isFavorite;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sharedCount);
        dest.writeString(favoritCount);
        dest.writeString(pictureUrl);
        dest.writeString(headPortrait);
        dest.writeParcelable(storeInfo, 1);
    }

    /**
     * The only constructor takes a Parcel, so code creating an instance needs one. The nested
     * store is rebuilt with StoreInfo's class loader.
     */
    public SelectedCollocationFilter(Parcel source) {
        id = source.readString();
        sharedCount = source.readString();
        favoritCount = source.readString();
        pictureUrl = source.readString();
        headPortrait = source.readString();
        storeInfo = source.readParcelable(StoreInfo.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(String sharedCount) {
        this.sharedCount = sharedCount;
    }

    public String getFavoritCount() {
        return favoritCount;
    }

    public void setFavoritCount(String favoritCount) {
        this.favoritCount = favoritCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
