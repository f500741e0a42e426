/*
 * Two-way record of one product detail. Gson maps each field to its JSON key, and callers can fill
 * or change each field through setters before sending. moduleId and id have setters but no
 * getters, so Java code can write them but not read them back.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * moduleId and id are Strings while productId is an int, so the two kinds of id serialize as a
     * JSON string and a JSON number respectively.
     */
    @SerializedName("moduleId")
    private String moduleId;

    @SerializedName("id")
    private String id;

    /**
     * A missing productId or sourceType reads as 0, and a missing String field reads as null.
     */
    @SerializedName("productId")
    private int productId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("colorCode")
    private String colorCode;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("sourceType")
    private int sourceType;

    /**
     * The price stays text. Gson also takes a bare JSON number here and keeps its digits.
     */
    @SerializedName("productPrice")
    private String productPrice;

    @SerializedName("colorName")
    private String colorName;

    /**
     * The eight product keys match those in ImageInfos by name and type, so the same product
     * values can be copied between the two classes field by field.
     */
    @SerializedName("productUrl")
    private String productUrl;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
