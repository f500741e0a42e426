/*
 * Gson-mapped pair: a platform basic-info block and a single CollInfo read from the "collLst" key.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 收藏搭配
 */
public class CollDisInfo {
    @SerializedName("platFormBasicInfo")
    public PlatFormBasicInfoFilter platFormBasicInfoFilter;
    @SerializedName("collLst")
    public CollInfo collInfo;
}
