/*
 * Response holding a total and an ArrayList of ShearFilter entries read by Gson.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.crop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WXPicShearFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * total is a double, so Gson accepts fractional values, and callers convert it before using it
     * as an int count.
     */
    @SerializedName("total")
    private double total;

    @SerializedName("wxPicShearFilterListList")
    private ArrayList<ShearFilter> wxPicShearFilterListList;

    public double getTotal() {
        return total;
    }

    public ArrayList<ShearFilter> getWxPicShearFilterListList() {
        return wxPicShearFilterListList;
    }
}
