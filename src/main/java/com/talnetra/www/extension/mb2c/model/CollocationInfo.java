/*
 * A collocation's id, name and picture URL, plus whether it is a favorite, read by Gson and
 * exposed through getters only.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * A primitive, so a reply without the favorite key reads as false.
     */
    @SerializedName("favorite")
    private boolean favorite;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
