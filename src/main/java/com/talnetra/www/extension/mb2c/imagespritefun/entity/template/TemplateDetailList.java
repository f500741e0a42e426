/*
 * Holds one product entry of a template's detail list as Gson fills it from the service JSON, with
 * each field bound to the key in its annotation. It has only getters, so its values come only from
 * deserialization, and Serializable lets an entry travel in an Intent or Bundle.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.template;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateDetailList implements Serializable {

    /**
     * Kept fixed so that an entry serialized earlier still reads back after fields are added to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("moduleId")
    private String moduleId;

    @SerializedName("id")
    private String id;

    /**
     * productId and sourceType are ints, so a key missing from the JSON leaves them at 0, while
     * missing string fields stay null.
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

    public int getProductId() {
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

    public int getSourceType() {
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
