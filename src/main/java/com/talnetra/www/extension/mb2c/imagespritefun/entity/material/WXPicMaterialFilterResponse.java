/*
 * Material query response: Gson reads total and an ArrayList of WXPicMaterialFilterList entries
 * under the key wxPicMaterialFilterLists.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.material;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WXPicMaterialFilterResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    private int total;

    @SerializedName("wxPicMaterialFilterLists")
    private ArrayList<WXPicMaterialFilterList> wxPicMaterialFilterLists;

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this response.
     * Returns null when the key is absent.
     */
    public ArrayList<WXPicMaterialFilterList> getWxPicMaterialFilterLists() {
        return wxPicMaterialFilterLists;
    }
}
