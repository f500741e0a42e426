/*
 * One brand entry filled by Gson from the id, brandName, brandCode and loginUrl keys. Only
 * brandCode has a setter, so it is the one field callers can change after parsing; the rest are
 * read-only.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("brandCode")
    private String brandCode;

    @SerializedName("loginUrl")
    private String loginUrl;

    public String getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getLoginUrl() {
        return loginUrl;
    }
}
