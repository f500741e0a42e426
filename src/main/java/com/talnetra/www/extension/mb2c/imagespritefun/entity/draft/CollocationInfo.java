/*
 * Read-only record from JSON holding backWidth, an id, a thumbnail URL and a user string.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("backWidth")
    private int backWidth;

    @SerializedName("id")
    private int id;

    @SerializedName("thrumbnailUrl")
    private String thrumbnailUrl;

    /**
     * The JSON keys thrumbnailUrl and creatE_USER must stay spelled and cased exactly as written
     * in the annotations. The Java field names can change freely without affecting parsing.
     */
    @SerializedName("creatE_USER")
    private String creatE_USER;

    public int getBackWidth() {
        return backWidth;
    }

    public int getId() {
        return id;
    }

    public String getThrumbnailUrl() {
        return thrumbnailUrl;
    }

    public String getCreatE_USER() {
        return creatE_USER;
    }
}
