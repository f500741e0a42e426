package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopularUserFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("week")
    private String week;

    @SerializedName("userId")
    private String userId;

    @SerializedName("attent")
    private boolean attent;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("userName")
    private String userName;

    public String getWeek() {
        return week;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAttent() {
        return attent;
    }

    public void setAttent(boolean attent) {
        this.attent = attent;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }
}
