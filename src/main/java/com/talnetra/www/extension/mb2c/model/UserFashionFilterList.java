/*
 * Holds a user's nick name and head portrait with a list of ConcernCollocationFilterInfo entries,
 * all filled by Gson from the annotated keys. The list getter returns the field itself, which is
 * null when the JSON has no collocationList.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserFashionFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("collocationList")
    private List<ConcernCollocationFilterInfo> collocationList;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("headPortrait")
    private String headPortrait;

    public List<ConcernCollocationFilterInfo> getCollocationList() {
        return collocationList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
