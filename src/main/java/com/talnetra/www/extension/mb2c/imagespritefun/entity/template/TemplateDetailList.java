package com.talnetra.www.extension.mb2c.imagespritefun.entity.template;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateDetailList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("moduleId")
    private String moduleId;

    @SerializedName("id")
    private String id;

    @SerializedName("productId")
    private String productId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("colorCode")
    private String colorCode;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("sourceType")
    private String sourceType;

    @SerializedName("productPrice")
    private String productPrice;

    @SerializedName("colorName")
    private String colorName;

    @SerializedName("productPictureUrl")
    private String productPictureUrl;

    public String getModuleId() {
        return moduleId;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getColorName() {
        return colorName;
    }

    public String getProductPictureUrl() {
        return productPictureUrl;
    }
}
