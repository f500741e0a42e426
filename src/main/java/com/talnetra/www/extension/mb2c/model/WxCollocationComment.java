package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCollocationComment implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("userId")
    private String userId;

    @SerializedName("commCreateTime")
    private String commCreateTime;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("content")
    private String content;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommCreateTime() {
        return commCreateTime;
    }

    public void setCommCreateTime(String commCreateTime) {
        this.commCreateTime = commCreateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
