/*
 * Read-only module record from JSON with backWidth, an id, a thumbnail URL and a picture URL.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("backWidth")
    private int backWidth;

    @SerializedName("id")
    private int id;

    @SerializedName("thrumbnailUrl")
    private String thrumbnailUrl;

    public int getBackWidth() {
        return backWidth;
    }

    public int getId() {
        return id;
    }

    public String getThrumbnailUrl() {
        return thrumbnailUrl;
    }

    /**
     * This field is declared after the getters. Field order does not matter to Gson, which matches
     * fields by their annotated keys.
     */
    @SerializedName("pictureUrl")
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
