/*
 * Outgoing description of one product within a collocation. Callers fill it through setters, and
 * Gson writes each field under its JSON key. There are no getters because Gson serializes the
 * private fields directly.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationDetailList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An unset productId or sourceType is sent as 0 rather than omitted, because both are
     * primitive ints.
     */
    @SerializedName("productId")
    private int productId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("sourceType")
    private int sourceType;

    @SerializedName("colorCode")
    private String colorCode;

    /**
     * The price travels as a JSON string.
     */
    @SerializedName("productPrice")
    private String productPrice;

    /**
     * Unset String fields stay null, and Gson's default configuration leaves null fields out of
     * the JSON.
     */
    @SerializedName("productPictureUrl")
    private String productPictureUrl;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("colorName")
    private String colorName;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPictureUrl(String productPictureUrl) {
        this.productPictureUrl = productPictureUrl;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
