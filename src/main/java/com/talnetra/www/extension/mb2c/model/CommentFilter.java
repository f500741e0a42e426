package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("content")
    private String content;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("openId")
    private String openId;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("createUser")
    private String createUser;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOpenId() {
        return openId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getCreateUser() {
        return createUser;
    }

    @SerializedName("statisfactionIndex")
    private int statisfactionIndex;

    public int getStatisfactionIndex() {
        return statisfactionIndex;
    }
}
