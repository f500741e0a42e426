/*
 * Maps one sprite entry with two String keys, thumbURL and thumb. Gson fills both by reflection,
 * and the class offers read access only.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpriteInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("thumbURL")
    private String thumbURL;

    @SerializedName("thumb")
    private String thumb;

    public String getThumbURL() {
        return thumbURL;
    }

    public String getThumb() {
        return thumb;
    }
}
