/*
 * Top-level category response holding one list of root ProductCategoryFilterList nodes, each of
 * which may hold its own subItem children.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductCategoryFilterResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("productCategoryFilterLists")
    private List<ProductCategoryFilterList> productCategoryFilterLists;

    /**
     * Returns null when the key is absent.
     */
    public List<ProductCategoryFilterList> getProductCategoryFilterLists() {
        return productCategoryFilterLists;
    }
}
