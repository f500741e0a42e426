/*
 * Gson-mapped product entry within a collocation: product-class and collocation ids, price, name,
 * code, picture and color. sourceType is the only int field, so a missing key leaves it 0 rather
 * than null.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

public class CollectionDetailInfo {
    @SerializedName("productClsId")
    public String productClsId;
    @SerializedName("collocationId")
    public String collocationId;
    @SerializedName("id")
    public String id;
    @SerializedName("productPrice")
    public String productPrice;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("colorName")
    public String colorName;
    @SerializedName("productName")
    public String productName;
    @SerializedName("productCode")
    public String productCode;
    @SerializedName("productPictureUrl")
    public String productPictureUrl;
    @SerializedName("colorCode")
    public String colorCode;
}
