/*
 * Holds one product class entry as Gson parses it from JSON: picture, price, favourite count and
 * id, all read-only Strings.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductClsByBrandIdFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("clsPicUrl")
    private String clsPicUrl;

    @SerializedName("price")
    private String price;

    /**
     * The field name copies the mixed-case JSON key favoritE_COUNT exactly; the annotation, not
     * the field name, decides which key fills it.
     */
    @SerializedName("favoritE_COUNT")
    private String favoritE_COUNT;

    public String getClsPicUrl() {
        return clsPicUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getFavoritE_COUNT() {
        return favoritE_COUNT;
    }

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
