/*
 * Serializable holder, filled by Gson, for a user's counts, a followed flag and a UserStaticsBean.
 * Each field is bound by @SerializedName to the JSON key of the same name.
 */
package com.talnetra.www.model;

import com.google.gson.annotations.SerializedName;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;

import java.io.Serializable;

public class AnotherStoreFilterList implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized objects readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4791612053690164114L;

    @SerializedName("colCount")
    private int colCount;
    @SerializedName("concernCount")
    private int concernCount;
    @SerializedName("favoriteCount")
    private int favoriteCount;
    @SerializedName("concernedCount")
    private int concernedCount;
    @SerializedName("isConcerned")
    private boolean isConcerned;
    @SerializedName("userInfo")
    private UserStaticsBean userInfo;

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getConcernedCount() {
        return concernedCount;
    }

    public void setConcernedCount(int concernedCount) {
        this.concernedCount = concernedCount;
    }

    /**
     * Gson maps fields, not accessors, so the JSON key stays isConcerned whatever this getter is
     * called.
     */
    public boolean isIsConcerned() {
        return isConcerned;
    }

    public void setIsConcerned(boolean isConcerned) {
        this.isConcerned = isConcerned;
    }

    public UserStaticsBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserStaticsBean userInfo) {
        this.userInfo = userInfo;
    }

}
