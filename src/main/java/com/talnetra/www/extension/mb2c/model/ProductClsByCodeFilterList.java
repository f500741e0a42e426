/*
 * Holds one product class entry as Gson parses it from JSON, with id, code, name, picture and two
 * prices, all kept as read-only Strings.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductClsByCodeFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * sale_price and price are separate keys in the JSON and neither is derived from the other
     * here; both stay unparsed text.
     */
    @SerializedName("sale_price")
    private String sale_price;

    @SerializedName("price")
    private String price;

    @SerializedName("name")
    private String name;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("id")
    private String id;

    @SerializedName("code")
    private String code;

    public String getSale_price() {
        return sale_price;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
