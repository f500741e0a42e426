/*
 * One color from a color query, with an int id, a colorValue String and a color name, all
 * read-only.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductColorRep implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    /**
     * colorValue is kept exactly as the JSON gives it, and nothing here parses it.
     */
    @SerializedName("colorValue")
    private String colorValue;

    @SerializedName("colorName")
    private String colorName;

    public int getId() {
        return id;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getColorName() {
        return colorName;
    }
}
