/*
 * Holds one collocation record that Gson fills from JSON, each @SerializedName key setting the
 * field below it; only getters are offered, so Java code reads the parsed values but cannot change
 * them.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationOriginal implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    /**
     * Counts are kept as the raw JSON strings, so a caller doing arithmetic must parse them and
     * handle null when the key is absent.
     */
    @SerializedName("favoriteCount")
    private String favoriteCount;

    @SerializedName("shareCount")
    private String shareCount;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
