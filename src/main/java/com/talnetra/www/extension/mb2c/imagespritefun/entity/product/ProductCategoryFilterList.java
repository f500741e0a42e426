/*
 * Node of a category tree read from JSON. Each node carries an id, a parent_id, a name and a url,
 * and subItem nests child nodes of the same type.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductCategoryFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    @SerializedName("parent_id")
    private int parent_id;

    @SerializedName("name")
    private String name;

    /**
     * Gson leaves subItem null when the key is absent, so a recursive walk checks for null as well
     * as for an empty list.
     */
    @SerializedName("subItem")
    private List<ProductCategoryFilterList> subItem;

    @SerializedName("url")
    private String url;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public List<ProductCategoryFilterList> getSubItem() {
        return subItem;
    }

    public String getUrl() {
        return url;
    }
}
