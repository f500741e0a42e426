/*
 * Holds one favourited product class as Gson parses it from JSON, exposing name, code, picture,
 * sale price, favourite count and a favourite flag through getters only.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteProductClsFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("clsPicUrl")
    private String clsPicUrl;

    @SerializedName("code")
    private String code;

    /**
     * A primitive boolean, so a missing favorite key reads as false rather than null.
     */
    @SerializedName("favorite")
    private boolean favorite;

    /**
     * The snake_case key sale_price differs from the camelCase keys around it; the annotation must
     * keep that exact spelling for the value to be found.
     */
    @SerializedName("sale_price")
    private String sale_price;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClsPicUrl() {
        return clsPicUrl;
    }

    public String getCode() {
        return code;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }
}
