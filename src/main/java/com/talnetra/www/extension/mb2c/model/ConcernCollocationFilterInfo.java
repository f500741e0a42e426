/*
 * Holds one followed collocation parsed from JSON by Gson; the favourite flag and count are the
 * only fields with setters, so they can be changed locally after parsing while the rest stay as
 * received.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConcernCollocationFilterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int here, unlike the String ids in sibling models, so a JSON id that is not a number
     * makes Gson parsing fail.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    @SerializedName("favorite")
    private boolean favorite;

    @SerializedName("sharedCount")
    private String sharedCount;

    @SerializedName("userId")
    private String userId;

    public int getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getSharedCount() {
        return sharedCount;
    }

    public String getUserId() {
        return userId;
    }
}
