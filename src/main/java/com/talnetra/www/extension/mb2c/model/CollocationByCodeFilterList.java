/*
 * One collocation summary as Gson reads it, with its description, thumbnail URL, and favorite and
 * shared counts. The counts arrive as strings and are returned unparsed, and nothing can be
 * changed after parsing.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationByCodeFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("description")
    private String description;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    @SerializedName("sharedCount")
    private String sharedCount;

    @SerializedName("thrumbnailUrl")
    private String thrumbnailUrl;

    public String getDescription() {
        return description;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public String getSharedCount() {
        return sharedCount;
    }

    public String getThrumbnailUrl() {
        return thrumbnailUrl;
    }

    /**
     * Although it is declared after the getters, id is still bound by Gson, which maps fields
     * wherever they sit in the class.
     */
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
