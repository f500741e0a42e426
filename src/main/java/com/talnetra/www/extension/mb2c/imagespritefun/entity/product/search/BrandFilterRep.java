/*
 * Wraps the brandFilters JSON array as an ArrayList of BrandFilter. The getter returns the stored
 * list itself, or null when the key is absent.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandFilterRep implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("brandFilters")
    private ArrayList<BrandFilter> brandFilters;

    public ArrayList<BrandFilter> getBrandFilters() {
        return brandFilters;
    }
}
