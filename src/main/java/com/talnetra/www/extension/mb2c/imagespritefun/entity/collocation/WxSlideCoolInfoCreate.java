/*
 * Request body with a user id and a list of collocation ids. Gson writes the list as a JSON array
 * of numbers.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WxSlideCoolInfoCreate implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("userId")
    private String userId;

    @SerializedName("collocationIdList")
    private List<Integer> collocationIdList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up in what
     * is sent.
     */
    public void setCollocationIdList(List<Integer> collocationIdList) {
        this.collocationIdList = collocationIdList;
    }
}
