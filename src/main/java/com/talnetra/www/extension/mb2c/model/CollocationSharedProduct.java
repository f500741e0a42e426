/*
 * Read-only view of one product as Gson parses it from JSON, with the price, name, favourite count
 * and picture link kept exactly as the server sent them.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationSharedProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    /**
     * The price stays a String, so no rounding happens here; callers that compare or add prices
     * must parse it first.
     */
    @SerializedName("salePrice")
    private String salePrice;

    @SerializedName("name")
    private String name;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getName() {
        return name;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
