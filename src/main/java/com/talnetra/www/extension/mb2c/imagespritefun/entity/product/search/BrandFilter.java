/*
 * One brand entry from JSON with a name and an int id, both read-only. A missing id reads as 0.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("id")
    private int id;

    public String getBrandName() {
        return brandName;
    }

    public int getId() {
        return id;
    }
}
