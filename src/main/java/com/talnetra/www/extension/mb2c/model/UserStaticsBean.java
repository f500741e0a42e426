/*
 * Holds a user's profile statistics as parsed by Gson: portrait, nick name, signature, id, gender
 * and three counts. It is Serializable only, and headPortrait is the only field with a setter, so
 * a caller can replace the portrait after parsing.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserStaticsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("userSignature")
    private String userSignature;

    @SerializedName("userId")
    private String userId;

    /**
     * The counts are kept as strings, so callers must turn them into numbers and handle null or
     * non-numeric text themselves.
     */
    @SerializedName("concernCount")
    private String concernCount;

    @SerializedName("concernedCount")
    private String concernedCount;

    @SerializedName("collocationCount")
    private String collocationCount;

    @SerializedName("gender")
    private String gender;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public String getUserId() {
        return userId;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public String getConcernedCount() {
        return concernedCount;
    }

    public String getCollocationCount() {
        return collocationCount;
    }

    public String getGender() {
        return gender;
    }
}
