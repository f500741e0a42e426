/*
 * Carries a new comment that the app builds with setters and Gson turns into JSON, the
 * @SerializedName keys giving the outgoing field names, including the lowercase orderid key.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentCreateDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("content")
    private String content;

    /**
     * A primitive int, so an unset rating is sent as 0 rather than omitted, because Gson writes
     * primitive fields even when they were never set.
     */
    @SerializedName("satisfactionIndex")
    private int satisfactionIndex;

    /**
     * Only a setter exists, so Java code can supply the user id but not read it back from here; it
     * still reaches the JSON because Gson reads the field directly.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("sourceId")
    private String sourceId;

    @SerializedName("sourceType")
    private String sourceType;

    @SerializedName("orderid")
    private String orderid;

    @SerializedName("orderDetailId")
    private String orderDetailId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSatisfactionIndex() {
        return satisfactionIndex;
    }

    public void setSatisfactionIndex(int satisfactionIndex) {
        this.satisfactionIndex = satisfactionIndex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
