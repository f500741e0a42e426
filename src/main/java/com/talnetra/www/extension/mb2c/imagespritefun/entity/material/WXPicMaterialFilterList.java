/*
 * One material entry from JSON with a picture URL and an int id, both read-only. A missing id
 * reads as 0.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.material;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WXPicMaterialFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("id")
    private int id;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getId() {
        return id;
    }
}
