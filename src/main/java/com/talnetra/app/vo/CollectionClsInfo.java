/*
 * Gson-mapped product summary. Every field, counts and prices included, is kept as a String
 * exactly as the JSON gives it, so callers must parse numbers themselves.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

public class CollectionClsInfo {
    @SerializedName("brand")
    public String brand;
    @SerializedName("code")
    public String code;
    @SerializedName("favoriteCount")
    public String favoriteCount;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    /**
     * Gson matches keys case-sensitively, so the mixed casing in keys like this one must stay
     * exactly as written or the field is left null.
     */
    @SerializedName("proD_FLAG")
    public String proD_FLAG;
    @SerializedName("remark")
    public String remark;
    @SerializedName("salE_ATTRIBUTE")
    public String salE_ATTRIBUTE;
    @SerializedName("status")
    public String status;
    @SerializedName("uP_COUNT")
    public String uP_COUNT;
    @SerializedName("stockCount")
    public String stockCount;
    @SerializedName("sale_price")
    public String sale_price;
    @SerializedName("statusname")
    public String statusname;
}
