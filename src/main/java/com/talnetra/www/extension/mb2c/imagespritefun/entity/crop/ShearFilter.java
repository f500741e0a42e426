/*
 * One entry read from JSON, holding a picture URL and a path. Gson fills both Strings by
 * reflection, and they are exposed read-only.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.crop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShearFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("path")
    private String path;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPath() {
        return path;
    }
}
