/*
 * Gson fills code and name from the matching JSON keys. Both stay null when a key is absent, and
 * there are no setters.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品类的一种颜色：编码与名称
 */
public class ColorList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
