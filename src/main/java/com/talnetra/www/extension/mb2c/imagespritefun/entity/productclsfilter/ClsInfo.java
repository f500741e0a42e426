/*
 * Read-only product record from JSON holding a name, a code, two prices, a main image, an id,
 * prod_flag and favoriteCount, each matched by its annotated key.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;

    /**
     * price and sale_price are Strings, so any comparison or sum needs an explicit parse that also
     * handles null.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("code")
    private String code;

    @SerializedName("id")
    private int id;

    /**
     * prod_flag and id are ints and read 0 when absent. favoriteCount is typed String, not int.
     */
    @SerializedName("prod_flag")
    private int prod_flag;

    @SerializedName("mainImage")
    private String mainImage;

    @SerializedName("sale_price")
    private String sale_price;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getProd_flag() {
        return prod_flag;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }
}
