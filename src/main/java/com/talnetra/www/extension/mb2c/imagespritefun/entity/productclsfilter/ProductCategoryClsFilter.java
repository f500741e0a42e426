/*
 * Response page of products: Gson reads total and an ArrayList of ProductClsList entries under the
 * key productClsLists.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductCategoryClsFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    private int total;

    @SerializedName("productClsLists")
    private ArrayList<ProductClsList> productClsLists;

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, or null when the key was missing.
     */
    public ArrayList<ProductClsList> getProductClsLists() {
        return productClsLists;
    }
}
