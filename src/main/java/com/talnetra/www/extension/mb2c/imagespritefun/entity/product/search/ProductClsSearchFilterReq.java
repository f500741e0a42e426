/*
 * Search request with brand, category, color and price ids plus a desc String. Callers set the
 * values they need, and Gson serializes the fields.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductClsSearchFilterReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unset ids are sent as 0 because they are primitive ints, while desc is left out when null
     * under Gson defaults.
     */
    @SerializedName("brandId")
    private int brandId;

    @SerializedName("desc")
    private String desc;

    @SerializedName("categoryId")
    private int categoryId;

    @SerializedName("colorId")
    private int colorId;

    @SerializedName("priceId")
    private int priceId;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    /**
     * Returns null and changes no field, so calling it does not reset a request.
     */
    public String clear() {
        return null;
    }
}
