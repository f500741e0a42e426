/*
 * Holds a topic's id and name as parsed by Gson, plus a customTag number. Only customTag has a
 * setter, so callers may change it after parsing while id and name stay as received.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicMapping implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("customTag")
    private int customTag;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public int getCustomTag() {
        return customTag;
    }

    public void setCustomTag(int customTag) {
        this.customTag = customTag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
