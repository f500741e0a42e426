/*
 * Gson-mapped collocation summary whose fields are all Strings. It implements Serializable without
 * a serialVersionUID, so Java computes a default one from the class shape.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationFilter implements Serializable {

    @SerializedName("sharedCount")
    public String sharedCount;
    @SerializedName("favoriteCount")
    public String favoriteCount;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    @SerializedName("thrumbnailUrl")
    public String thrumbnailUrl;

}
