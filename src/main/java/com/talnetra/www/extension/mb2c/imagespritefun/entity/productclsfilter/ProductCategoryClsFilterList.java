/*
 * Gson-mapped holder pairing a category id with the ProductClsList entries that JSON carries under
 * the key productClsLst. The id field has no annotation, so Gson binds it by its own name,
 * categoryId.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCategoryClsFilterList {

    int categoryId;

    @SerializedName(value = "productClsLst")
    List<ProductClsList> productClsListList;


    public List<ProductClsList> getProductClsListList() {
        return productClsListList;
    }

    public void setProductClsListList(List<ProductClsList> productClsListList) {
        this.productClsListList = productClsListList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
