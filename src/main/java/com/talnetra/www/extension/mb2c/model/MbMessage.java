/*
 * Holds one message as a mutable bean: Gson fills it from JSON through the @SerializedName keys,
 * and every field also has a setter, so a message can equally be built or edited in code.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MbMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    /**
     * An int, so a missing type key leaves 0 and cannot be told apart from a sent 0; the same
     * holds for id above.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("sendName")
    private String sendName;

    /**
     * sendTime is kept as the raw string from the JSON, with no parsing or time zone handling
     * here.
     */
    @SerializedName("sendTime")
    private String sendTime;

    @SerializedName("link")
    private String link;

    @SerializedName("body")
    private String body;

    @SerializedName("caption")
    private String caption;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
