package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductClsSearchFilterReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("brandId")
    private String brandId;

    @SerializedName("desc")
    private String desc;

    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("colorId")
    private String colorId;

    @SerializedName("priceId")
    private String priceId;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String clear() {
        return null;
    }
}
