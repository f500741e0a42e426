/*
 * Holds an id and an isActive value parsed by Gson. isActive stays a string, so callers compare
 * its text rather than test a boolean.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserXunZhang implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("isActive")
    private String isActive;

    @SerializedName("id")
    private String id;

    public String getIsActive() {
        return isActive;
    }

    public String getId() {
        return id;
    }
}
