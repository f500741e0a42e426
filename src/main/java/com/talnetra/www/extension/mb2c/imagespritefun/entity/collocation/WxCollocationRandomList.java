/*
 * One collocation entry read from JSON, with an int id and a picture URL, both read-only. A
 * missing id becomes 0.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCollocationRandomList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    public int getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
