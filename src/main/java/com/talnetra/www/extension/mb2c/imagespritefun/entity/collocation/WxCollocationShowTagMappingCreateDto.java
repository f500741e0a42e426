/*
 * Write-only request body that links a name and an id to a topic id. Gson serializes the fields
 * directly.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCollocationShowTagMappingCreateDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("topicId")
    private int topicId;

    @SerializedName("name")
    private String name;

    /**
     * id is an int here, so it goes out as a JSON number, and an unset id is sent as 0.
     */
    @SerializedName("id")
    private int id;

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
