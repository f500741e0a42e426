/*
 * Gson fills total and reads the results array into ProductColorRep objects.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 颜色查询的应答：颜色总数与各颜色
 */
public class BaseColorFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    private int total;

    /**
     * The JSON key is results even though the field is named productColorList. Keep the annotation
     * if you rename the field.
     */
    @SerializedName("results")
    private List<ProductColorRep> productColorList;

    public int getTotal() {
        return total;
    }

    public List<ProductColorRep> getProductColorList() {
        return productColorList;
    }
}
